package com.prirolix.lib.http.kt.lib;

/**
 * Defaults for HttpClient.Builder and its dispatcher; timeouts are seconds, cache size 10 * 1024 *
 * 1024 = 10485760 bytes.
 */
class HttpConfig {
    /*
      Socket参数默认配置
     */
    /**
     * 连接池 最大idle连接数
     */
    static final int MAX_IDLE_CONNECTIONS = 5;
    /**
     * 连接池 最大连接存活时间
     */
    static final long KEEP_ALIVE_DURATION = 60;
    /**
     * 默认最大总连接数
     */
    static final int DEFAULT_MAX_TOTAL_CONNECTIONS = 32;
    /**
     * 同一目标主机最多连接数
     */
    static final int DEFAULT_MAX_CONNECTIONS_PER_ROUTE = 2;
    /**
     * 默认缓存
     */
    static final int DEFAULT_CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * 超时重连次数
     */
    static final int RETRY_TIME = 0;
    /**
     * 连接超时 秒
     */
    static final int CONNECT_TIME_OUT = 15;
    /**
     * 读取超时 秒
     */
    static final int READ_TIME_OUT = 15;
    /**
     * 写入超时 秒
     */
    static final int WRITE_TIME_OUT = 15;
}
