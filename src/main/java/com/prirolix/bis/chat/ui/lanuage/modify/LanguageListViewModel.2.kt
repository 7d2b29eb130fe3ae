package com.prirolix.bis.chat.ui.lanuage.modify

import com.prirolix.bis.chat.repo.response.UserDailyWord

/**
 * Twenty entries with unique ids "1" to "20". Each keywordTag from "101" to "110" appears exactly
 * twice, in adjacent entries and ascending order. The last positional argument is 1 for the first
 * entry of each pair and 2 for the second. Only the first highlight is long, "isShort" repeated
 * many times; every other highlight is one short word.
 */
val testData: List<UserDailyWord> = listOf(
 UserDailyWord(
  id = "1",
  keywordTag = "101",
  highlight = "isShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShortisShort",
  1
 ),
 UserDailyWord(
  id = "2",
  keywordTag = "101",
  highlight = "banana",
  2
 ),
 UserDailyWord(
  id = "3",
  keywordTag = "102",
  highlight = "cherry",
  1
 ),
 UserDailyWord(
  id = "4",
  keywordTag = "102",
  highlight = "date",
  2
 ),
 UserDailyWord(
  id = "5",
  keywordTag = "103",
  highlight = "elderberry",
  1
 ),
 UserDailyWord(
  id = "6",
  keywordTag = "103",
  highlight = "fig",
  2
 ),
 UserDailyWord(
  id = "7",
  keywordTag = "104",
  highlight = "grape",
  1
 ),
 UserDailyWord(
  id = "8",
  keywordTag = "104",
  highlight = "honeydew",
  2
 ),
 UserDailyWord(
  id = "9",
  keywordTag = "105",
  highlight = "kiwi",
  1
 ),
 UserDailyWord(
  id = "10",
  keywordTag = "105",
  highlight = "lemon",
  2
 ),
 UserDailyWord(
  id = "11",
  keywordTag = "106",
  highlight = "mango",
  1
 ),
 UserDailyWord(
  id = "12",
  keywordTag = "106",
  highlight = "nectarine",
  2
 ),
 UserDailyWord(
  id = "13",
  keywordTag = "107",
  highlight = "orange",
  1
 ),
 UserDailyWord(
  id = "14",
  keywordTag = "107",
  highlight = "papaya",
  2
 ),
 UserDailyWord(
  id = "15",
  keywordTag = "108",
  highlight = "quince",
  1
 ),
 UserDailyWord(
  id = "16",
  keywordTag = "108",
  highlight = "raspberry",
  2
 ),
 UserDailyWord(
  id = "17",
  keywordTag = "109",
  highlight = "strawberry",
  1
 ),
 UserDailyWord(
  id = "18",
  keywordTag = "109",
  highlight = "tangerine",
  2
 ),
 UserDailyWord(
  id = "19",
  keywordTag = "110",
  highlight = "ugli",
  1
 ),
 UserDailyWord(
  id = "20",
  keywordTag = "110",
  highlight = "vanilla",
  2
 )
)
