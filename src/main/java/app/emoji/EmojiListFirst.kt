package app.emoji

/**
 * food and drink emojis.
 */
object EmojiListFirst {
  /**
   * this list is built once, the first time EmojiListFirst is accessed. Every entry is a single
   * code point with null variations, so each one writes the zero flag when parceled. All code
   * points except 0x2615 lie above 0xFFFF and become two-char strings. 0x2615 becomes a single
   * char, so code must not assume a fixed string length per entry. The trailing comments are
   * labels only; nothing reads them, and list position is the only ordering the code defines.
   */
  val EMOJIS = listOf(Emoji.ofCodePoint(0x1F34F) // green apple
      , Emoji.ofCodePoint(0x1F34E) // red apple
      , Emoji.ofCodePoint(0x1F350) // pear
      , Emoji.ofCodePoint(0x1F34A) // tangerine
      , Emoji.ofCodePoint(0x1F34B) // lemon
      , Emoji.ofCodePoint(0x1F34C) // banana
      , Emoji.ofCodePoint(0x1F349) // watermelon
      , Emoji.ofCodePoint(0x1F347) // grapes
      , Emoji.ofCodePoint(0x1F353) // strawberry
      , Emoji.ofCodePoint(0x1F348) // melon
      , Emoji.ofCodePoint(0x1F352) // cherries
      , Emoji.ofCodePoint(0x1F351) // peach
      , Emoji.ofCodePoint(0x1F96D) // mango
      , Emoji.ofCodePoint(0x1F34D) // pineapple
      , Emoji.ofCodePoint(0x1F965) // coconut
      , Emoji.ofCodePoint(0x1F95D) // kiwi
      , Emoji.ofCodePoint(0x1F345) // tomato
      , Emoji.ofCodePoint(0x1F346) // eggplant
      , Emoji.ofCodePoint(0x1F951) // avocado
      , Emoji.ofCodePoint(0x1F966) // broccoli
      , Emoji.ofCodePoint(0x1F96C) // leafy green
      , Emoji.ofCodePoint(0x1F952) // cucumber
      , Emoji.ofCodePoint(0x1F336) // hot pepper
      , Emoji.ofCodePoint(0x1F33D) // corn
      , Emoji.ofCodePoint(0x1F955) // carrot
      , Emoji.ofCodePoint(0x1F954) // potato
      , Emoji.ofCodePoint(0x1F360) // roasted sweet potato
      , Emoji.ofCodePoint(0x1F950) // croissant
      , Emoji.ofCodePoint(0x1F96F) // bagel
      , Emoji.ofCodePoint(0x1F35E) // bread
      , Emoji.ofCodePoint(0x1F956) // baguette
      , Emoji.ofCodePoint(0x1F968) // pretzel
      , Emoji.ofCodePoint(0x1F9C0) // cheese
      , Emoji.ofCodePoint(0x1F95A) // egg
      , Emoji.ofCodePoint(0x1F373) // cooking
      , Emoji.ofCodePoint(0x1F95E) // pancakes
      , Emoji.ofCodePoint(0x1F953) // bacon
      , Emoji.ofCodePoint(0x1F969) // steak
      , Emoji.ofCodePoint(0x1F357) // chicken leg
      , Emoji.ofCodePoint(0x1F356) // meat
      , Emoji.ofCodePoint(0x1F9B4) // bone
      , Emoji.ofCodePoint(0x1F32D) // hot dog
      , Emoji.ofCodePoint(0x1F354) // burger
      , Emoji.ofCodePoint(0x1F35F) // fries
      , Emoji.ofCodePoint(0x1F355) // pizza
      , Emoji.ofCodePoint(0x1F96A) // sandwich
      , Emoji.ofCodePoint(0x1F959) // stuffed flatbread
      , Emoji.ofCodePoint(0x1F32E) // taco
      , Emoji.ofCodePoint(0x1F32F) // burrito
      , Emoji.ofCodePoint(0x1F957) // salad
      , Emoji.ofCodePoint(0x1F958) // pan of food
      , Emoji.ofCodePoint(0x1F96B) // canned
      , Emoji.ofCodePoint(0x1F35D) // spaghetti
      , Emoji.ofCodePoint(0x1F35C) // noodles
      , Emoji.ofCodePoint(0x1F372) // pot
      , Emoji.ofCodePoint(0x1F35B) // curry
      , Emoji.ofCodePoint(0x1F363) // sushi
      , Emoji.ofCodePoint(0x1F371) // bento
      , Emoji.ofCodePoint(0x1F95F) // dumpling
      , Emoji.ofCodePoint(0x1F364) // fried shrimp
      , Emoji.ofCodePoint(0x1F359) // onigiri
      , Emoji.ofCodePoint(0x1F35A) // rice
      , Emoji.ofCodePoint(0x1F358) // ricecracker
      , Emoji.ofCodePoint(0x1F365) // fish cake
      , Emoji.ofCodePoint(0x1F960) // fortune cookie
      , Emoji.ofCodePoint(0x1F96E) // moon cake
      , Emoji.ofCodePoint(0x1F362) // oden
      , Emoji.ofCodePoint(0x1F361) // dango
      , Emoji.ofCodePoint(0x1F367) // shaved ice
      , Emoji.ofCodePoint(0x1F368) // icecream
      , Emoji.ofCodePoint(0x1F366) // softserve
      , Emoji.ofCodePoint(0x1F967) // pie
      , Emoji.ofCodePoint(0x1F9C1) // cupcake
      , Emoji.ofCodePoint(0x1F370) // cake
      , Emoji.ofCodePoint(0x1F382) // birthday cake
      , Emoji.ofCodePoint(0x1F36E) // custard
      , Emoji.ofCodePoint(0x1F36D) // lollipop
      , Emoji.ofCodePoint(0x1F36C) // candy
      , Emoji.ofCodePoint(0x1F36B) // chocolate
      , Emoji.ofCodePoint(0x1F37F) // popcorn
      , Emoji.ofCodePoint(0x1F369) // donut
      , Emoji.ofCodePoint(0x1F36A) // cookie
      , Emoji.ofCodePoint(0x1F330) // chestnut
      , Emoji.ofCodePoint(0x1F95C) // peanuts
      , Emoji.ofCodePoint(0x1F36F) // honey
      , Emoji.ofCodePoint(0x1F95B) // milk
      , Emoji.ofCodePoint(0x1F37C) // bottle
      , Emoji.ofCodePoint(0x2615) // hot beverage
      , Emoji.ofCodePoint(0x1F375) // tea
      , Emoji.ofCodePoint(0x1F964) // cup with straw
      , Emoji.ofCodePoint(0x1F376) // sake
      , Emoji.ofCodePoint(0x1F37A) // beer
      , Emoji.ofCodePoint(0x1F37B) // clinking beers
      , Emoji.ofCodePoint(0x1F942) // clinking glasses
      , Emoji.ofCodePoint(0x1F377) // wine
      , Emoji.ofCodePoint(0x1F943) // tumbler
      , Emoji.ofCodePoint(0x1F378) // cocktail
      , Emoji.ofCodePoint(0x1F379) // tropical
      , Emoji.ofCodePoint(0x1F37E) // popping cork
      , Emoji.ofCodePoint(0x1F944) // spoon
      , Emoji.ofCodePoint(0x1F374) // fork
      , Emoji.ofCodePoint(0x1F37D) // plate
      , Emoji.ofCodePoint(0x1F963) // bowl
      , Emoji.ofCodePoint(0x1F961) // takeout box
      , Emoji.ofCodePoint(0x1F962) // chopsticks
      , Emoji.ofCodePoint(0x1F9C2) // salt
      )
}
