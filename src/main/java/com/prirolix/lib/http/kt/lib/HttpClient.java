/*
 * Builds one configured OkHttpClient from a fluent Builder. It exposes that client, together with
 * a byte-to-string converter and a response pretreatment function, to GET and POST request
 * builders that receive this client. The constructor first installs the logger. getOkHttpClient
 * then either starts a fresh OkHttp builder or reuses the caller's, applies dispatcher limits,
 * timeouts, TLS, protocols and interceptors, and copies bts and pretreatment from the Builder.
 * After construction the OkHttp client is fixed; only bts can still be replaced, through setBts.
 */
package com.prirolix.lib.http.kt.lib;

import com.prirolix.lib.http.kt.lib.log.HttpLog;
import com.prirolix.lib.http.kt.lib.request.GetRequestBuilder;
import com.prirolix.lib.http.kt.lib.request.PostRequestBuilder;
import com.prirolix.lib.http.kt.lib.response.HttpBaseResponse;
import com.prirolix.lib.http.kt.lib.ssl.TLSSocketFactory;

import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.functions.Function1;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class HttpClient {

    private OkHttpClient mClient;
    private Bts bts;
    private Function1<HttpBaseResponse<?>, HttpBaseResponse<?>> pretreatment;

    private static String[] VERIFY_HOST_NAME_ARRAY = {
            "",
    };

    public HttpClient(Builder builder) {
        // This runs before getOkHttpClient, whose TLS setup may log an error through HttpLog.
        HttpLog.setLog(builder.log, builder.debug);
        mClient = getOkHttpClient(builder);
    }

    private OkHttpClient getOkHttpClient (Builder builder) {
        OkHttpClient.Builder okHttpBuilder;
        // A builder supplied through setOkHttpBuildr is changed in place. Its dispatcher,
        // timeouts, socket factory and protocols are overwritten here, and the interceptors below
        // are appended after any it already had. Building twice from the same Builder appends them
        // again.
        if (builder.builder == null) {
            okHttpBuilder = new OkHttpClient().newBuilder();
        } else {
            okHttpBuilder = builder.builder;
        }
        // A fresh Dispatcher replaces any that the supplied builder had. At most 32 asynchronous
        // calls run at once, 2 per host, so a third enqueued call to one host waits in the queue.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(HttpConfig.DEFAULT_MAX_TOTAL_CONNECTIONS);
        dispatcher.setMaxRequestsPerHost(HttpConfig.DEFAULT_MAX_CONNECTIONS_PER_ROUTE);
        okHttpBuilder.dispatcher(dispatcher);

        // All three timeouts are in seconds, 15 by default. The Builder setters ignore values of
        // zero or less, so OkHttp's meaning of zero, no timeout, can't be chosen here.
        okHttpBuilder.connectTimeout(builder.connectionTimeOut, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeOut, TimeUnit.SECONDS)
                .writeTimeout(builder.writeTimeOut, TimeUnit.SECONDS);

        // 此处处理了 支持TLS https的问题，证书由系统默认信任库校验
        try {
            // Initialising with a null KeyStore loads the platform's default trust store. The
            // first manager is cast to X509TrustManager and given to both the TLS socket factory
            // and OkHttp, so both check certificates the same way.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            TLSSocketFactory socketFactory = new TLSSocketFactory(trustManager);
            okHttpBuilder.sslSocketFactory(socketFactory,  trustManager);
        } catch (Exception e) {
            // On any failure, including a failed cast, the client keeps OkHttp's default TLS setup
            // and construction continues.
            HttpLog.e(e.getMessage());
        }

        // OkHttp needs HTTP_1_1 in this list; HTTP_2 is used only when the server negotiates it.
        okHttpBuilder.protocols(Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_1_1,
                Protocol.HTTP_2)));

        // Application interceptors run once per call, in the order they were added.
        if (builder.mInterceptorList != null) {
            for (Interceptor interceptor : builder.mInterceptorList) {
                okHttpBuilder.addInterceptor(interceptor);
            }
        }

        // Network interceptors run for each network exchange, so they also run for redirects and
        // retries.
        if (builder.networkInterceptors != null) {
            for (Interceptor interceptor : builder.networkInterceptors) {
                okHttpBuilder.addNetworkInterceptor(interceptor);
            }
        }
        // Copied once, so later calls to Builder.setBts don't reach this client; use setBts on the
        // client instead.
        bts = builder.bts;
        pretreatment = builder.pretreatment;
        return okHttpBuilder.build();
    }

    /**
     * Returns the one OkHttpClient made in the constructor; it is never rebuilt.
     */
    public OkHttpClient getInnerHttpClient () {
        return mClient;
    }

    private HostnameVerifier createInsecureHostnameVerifier() {
        return (s, sslSession) -> !Arrays.asList(VERIFY_HOST_NAME_ARRAY).contains(s);
    }

    /**
     * Null when the Builder never set one.
     */
    public Function1<HttpBaseResponse<?>, HttpBaseResponse<?>> getPretreatment () {
        return pretreatment;
    }

    /**
     * Each call returns a new request builder bound to this client.
     */
    public GetRequestBuilder get () {
        return new GetRequestBuilder(this);
    }

    public PostRequestBuilder post () {
        return new PostRequestBuilder(this);
    }

    public Bts getBts () {
        return bts;
    }

    /**
     * Replaces the converter for this client only; the Builder keeps its own.
     */
    public void setBts (Bts bts) {
        this.bts = bts;
    }

    /**
     * Setters return this for chaining. build() may be called more than once, and each call
     * creates a separate HttpClient and OkHttpClient.
     */
    public static class Builder {

        private int connectionTimeOut = HttpConfig.CONNECT_TIME_OUT;
        private int readTimeOut = HttpConfig.READ_TIME_OUT;
        private int writeTimeOut = HttpConfig.WRITE_TIME_OUT;
        private int retryTime = HttpConfig.RETRY_TIME;
        private boolean openCache;
        private boolean debug;
        private File cacheFile;
        private int cacheSize;
        private String flavor;
        private String appVersion;
        private OkHttpClient.Builder builder;
        private Bts bts;


        private Function1<HttpBaseResponse<?>, HttpBaseResponse<?>> pretreatment;

        public Builder setDebug (boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setFlavor(String flavor) {
            this.flavor = flavor;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder() {
            this.cacheSize = this.cacheSize == 0 ? HttpConfig.DEFAULT_CACHE_SIZE : this.cacheSize;
        }


        public Builder retryTime(int retryTime) {
            this.retryTime = retryTime;
            return this;
        }

        /**
         * 是否打开缓存
         *
         * @param openCache ignored
         * @return builder
         */
        public Builder openCache(boolean openCache) {
            this.openCache = openCache;
            return this;
        }

        /**
         * 指定缓存文件
         *
         * @param cacheFile ignore
         */
        public Builder cacheFile(File cacheFile) {
            this.cacheFile = cacheFile;
            return this;
        }

        /**
         * 连接超时时间
         *
         * @param connectTime second  由客户端发起连接了 ，会有http请求报文，服务器端收到后才响应http响应报文，这个时间也需要考虑进来
         * @return ignore
         */
        public Builder connectionTimeOutSecond(int connectTime) {
            // Zero or negative keeps the previous value; for example, connectionTimeOutSecond(0)
            // leaves 15.
            if (connectTime > 0) {
                this.connectionTimeOut = connectTime;
            }
            return this;
        }

        /**
         * 读取超时时间
         *
         * @param readTimeOut second
         * @return ignore
         */
        public Builder readTimeOutSecond(int readTimeOut) {
            if (readTimeOut > 0) {
                this.readTimeOut = readTimeOut;
            }
            return this;
        }

        /**
         * 写入超时时间
         *
         * @param writeTimeOut ignore
         * @return ignore
         */
        public Builder writeTimeOutSecond(int writeTimeOut) {
            if (writeTimeOut > 0) {
                this.writeTimeOut = writeTimeOut;
            }
            return this;
        }

        /**
         * 日志
         */
        private HttpLog.ILog log;

        public Builder log(HttpLog.ILog log) {
            this.log = log;
            return this;
        }

        private List<Interceptor> mInterceptorList;

        /**
         * Null is not checked here and is passed on to OkHttp at build time.
         */
        public Builder addInterceptor(Interceptor interceptor) {
            if (mInterceptorList == null) {
                mInterceptorList = new ArrayList<>();
            }
            mInterceptorList.add(interceptor);
            return this;
        }

        private List<Interceptor> networkInterceptors;

        /**
         * Adds an interceptor that observes the full span of each network request.
         * This will not observe requests that are served entirely from the response cache.
         */
        public Builder addNetworkInterceptor(Interceptor interceptor) {
            // Null is rejected now, when configuring, rather than when build runs.
            if (interceptor == null) throw new IllegalArgumentException("interceptor == null");
            if (networkInterceptors == null) {
                networkInterceptors = new ArrayList<>();
            }
            networkInterceptors.add(interceptor);
            return this;

        }

        private IConfigValue mConfigValue;

        /**
         * 配置一些全局变量
         *
         * @param configValue ignore
         * @return ignore
         */
        public Builder configValue(IConfigValue configValue) {
            mConfigValue = configValue;
            return this;
        }


        private IConfigValue.Header mHeader;

        /**
         * 全局通用Header
         *
         * @param header h
         * @return b
         */
        public Builder configValue(IConfigValue.Header header) {
            mHeader = header;
            return this;
        }

        /**
         * 返回数据预处理方法  类似过滤器  在进入业务回调之前进行处理
         * @param pretreatment pretreatment
         * @return return
         */
        public Builder setResponsePretreatment(Function1<HttpBaseResponse<?>, HttpBaseResponse<?>> pretreatment) {
            // Copied onto the client at build; passing null leaves the client without
            // pretreatment.
            this.pretreatment = pretreatment;
            return this;
        }

        /**
         * The given builder is reused, not copied, by every build from this Builder.
         */
        public Builder setOkHttpBuildr (OkHttpClient.Builder builder) {
            this.builder = builder;
            return this;
        }


        public HttpClient build() {
            return new HttpClient(this);
        }

        public Bts getBts () {
            return bts;
        }

        /**
         * 加解密方法
         * @param bts ignore
         * @return builder
         */
        public Builder setBts (Bts bts) {
            this.bts = bts;
            return this;
        }

    }
}
