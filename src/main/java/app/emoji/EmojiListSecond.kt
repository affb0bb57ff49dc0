package app.emoji

/**
 * animal and nature emojis.
 */
object EmojiListSecond {
  /**
   * this list is built once, the first time EmojiListSecond is accessed. Every entry is a single
   * code point with null variations. Entries sharing a label, such as the two whales (0x1F433 and
   * 0x1F40B), have different code points. As data class values they are not equal, so both stay
   * distinct when matched by equality. Labels also repeat across lists, "tropical" for example,
   * and carry no meaning in code. Several entries lie at or below 0xFFFF and become one-char
   * strings rather than surrogate pairs: 0x2618, 0x2B50, 0x2728, 0x26A1, 0x2604, 0x2600, 0x26C5,
   * 0x2601, 0x26C8, 0x2744, 0x2603, 0x26C4, 0x2614 and 0x2602. Kotlin accepts the trailing comma
   * after the last entry, and it adds no element.
   */
  val EMOJIS = listOf<Emoji>(Emoji.ofCodePoint(0x1F436) // dog
      , Emoji.ofCodePoint(0x1F431) // cat
      , Emoji.ofCodePoint(0x1F42D) // mouse1
      , Emoji.ofCodePoint(0x1F439) // hamster
      , Emoji.ofCodePoint(0x1F430) // bunny
      , Emoji.ofCodePoint(0x1F98A) // fox
      , Emoji.ofCodePoint(0x1F43B) // bear
      , Emoji.ofCodePoint(0x1F43C) // panda
      , Emoji.ofCodePoint(0x1F428) // koala
      , Emoji.ofCodePoint(0x1F42F) // tiger
      , Emoji.ofCodePoint(0x1F981) // lion
      , Emoji.ofCodePoint(0x1F42E) // cow
      , Emoji.ofCodePoint(0x1F437) // pig
      , Emoji.ofCodePoint(0x1F43D) // pig nose
      , Emoji.ofCodePoint(0x1F438) // frog
      , Emoji.ofCodePoint(0x1F435) // monkey
      , Emoji.ofCodePoint(0x1F648) // see
      , Emoji.ofCodePoint(0x1F649) // hear
      , Emoji.ofCodePoint(0x1F64A) // speak
      , Emoji.ofCodePoint(0x1F412) // monkey2
      , Emoji.ofCodePoint(0x1F414) // chicken
      , Emoji.ofCodePoint(0x1F427) // penguin
      , Emoji.ofCodePoint(0x1F426) // bird
      , Emoji.ofCodePoint(0x1F424) // baby chick
      , Emoji.ofCodePoint(0x1F423) // hatching chick
      , Emoji.ofCodePoint(0x1F425) // front-facing chick
      , Emoji.ofCodePoint(0x1F986) // duck
      , Emoji.ofCodePoint(0x1F985) // eagle
      , Emoji.ofCodePoint(0x1F989) // owl
      , Emoji.ofCodePoint(0x1F987) // bat
      , Emoji.ofCodePoint(0x1F43A) // wolf
      , Emoji.ofCodePoint(0x1F417) // boar
      , Emoji.ofCodePoint(0x1F434) // horse
      , Emoji.ofCodePoint(0x1F984) // unicorn
      , Emoji.ofCodePoint(0x1F41D) // bee
      , Emoji.ofCodePoint(0x1F41B) // bug
      , Emoji.ofCodePoint(0x1F98B) // butterfly
      , Emoji.ofCodePoint(0x1F40C) // snail
      , Emoji.ofCodePoint(0x1F41E) // ladybug
      , Emoji.ofCodePoint(0x1F41C) // ant
      , Emoji.ofCodePoint(0x1F99F) // mosquito
      , Emoji.ofCodePoint(0x1F997) // cricket
      , Emoji.ofCodePoint(0x1F577) // spider
      , Emoji.ofCodePoint(0x1F578) // spiderweb
      , Emoji.ofCodePoint(0x1F982) // scorpion
      , Emoji.ofCodePoint(0x1F422) // turtle
      , Emoji.ofCodePoint(0x1F40D) // snake
      , Emoji.ofCodePoint(0x1F98E) // lizard
      , Emoji.ofCodePoint(0x1F996) // dino
      , Emoji.ofCodePoint(0x1F995) // sauropod
      , Emoji.ofCodePoint(0x1F419) // octopus
      , Emoji.ofCodePoint(0x1F991) // squid
      , Emoji.ofCodePoint(0x1F990) // shrimp
      , Emoji.ofCodePoint(0x1F99E) // lobster
      , Emoji.ofCodePoint(0x1F980) // crab
      , Emoji.ofCodePoint(0x1F421) // puffer
      , Emoji.ofCodePoint(0x1F420) // tropical
      , Emoji.ofCodePoint(0x1F41F) // fish
      , Emoji.ofCodePoint(0x1F42C) // dolphin
      , Emoji.ofCodePoint(0x1F433) // whale
      , Emoji.ofCodePoint(0x1F40B) // whale
      , Emoji.ofCodePoint(0x1F988) // shark
      , Emoji.ofCodePoint(0x1F40A) // croc
      , Emoji.ofCodePoint(0x1F405) // tiger
      , Emoji.ofCodePoint(0x1F406) // leopard
      , Emoji.ofCodePoint(0x1F993) // zebra
      , Emoji.ofCodePoint(0x1F98D) // gorilla
      , Emoji.ofCodePoint(0x1F418) // elephant
      , Emoji.ofCodePoint(0x1F99B) // hippo
      , Emoji.ofCodePoint(0x1F98F) // rhino
      , Emoji.ofCodePoint(0x1F42A) // camel
      , Emoji.ofCodePoint(0x1F42B) // camel2
      , Emoji.ofCodePoint(0x1F992) // giraffe
      , Emoji.ofCodePoint(0x1F998) // kangaroo
      , Emoji.ofCodePoint(0x1F403) // buffalo
      , Emoji.ofCodePoint(0x1F402) // ox
      , Emoji.ofCodePoint(0x1F404) // cow2
      , Emoji.ofCodePoint(0x1F40E) // horse2
      , Emoji.ofCodePoint(0x1F416) // pig2
      , Emoji.ofCodePoint(0x1F40F) // ram
      , Emoji.ofCodePoint(0x1F411) // sheep
      , Emoji.ofCodePoint(0x1F999) // llama
      , Emoji.ofCodePoint(0x1F410) // goat
      , Emoji.ofCodePoint(0x1F98C) // deer
      , Emoji.ofCodePoint(0x1F415) // dog2
      , Emoji.ofCodePoint(0x1F429) // poodle
      , Emoji.ofCodePoint(0x1F408) // cat2
      , Emoji.ofCodePoint(0x1F413) // rooster
      , Emoji.ofCodePoint(0x1F983) // turkey
      , Emoji.ofCodePoint(0x1F99A) // peacock
      , Emoji.ofCodePoint(0x1F99C) // parrot
      , Emoji.ofCodePoint(0x1F9A2) // swan
      , Emoji.ofCodePoint(0x1F54A) // dove
      , Emoji.ofCodePoint(0x1F407) // rabbit
      , Emoji.ofCodePoint(0x1F99D) // raccoon
      , Emoji.ofCodePoint(0x1F9A1) // badger
      , Emoji.ofCodePoint(0x1F401) // mouse2
      , Emoji.ofCodePoint(0x1F400) // rat
      , Emoji.ofCodePoint(0x1F43F) // chipmunk
      , Emoji.ofCodePoint(0x1F994) // hedgehog
      , Emoji.ofCodePoint(0x1F43E) // paws
      , Emoji.ofCodePoint(0x1F409) // dragon
      , Emoji.ofCodePoint(0x1F432) // dragon face
      , Emoji.ofCodePoint(0x1F335) // cactus
      , Emoji.ofCodePoint(0x1F384) // xmas
      , Emoji.ofCodePoint(0x1F332) // tree
      , Emoji.ofCodePoint(0x1F333) // deciduous
      , Emoji.ofCodePoint(0x1F334) // palm
      , Emoji.ofCodePoint(0x1F331) // sprout
      , Emoji.ofCodePoint(0x1F33F) // herb
      , Emoji.ofCodePoint(0x2618) // shamrock
      , Emoji.ofCodePoint(0x1F340) // clover
      , Emoji.ofCodePoint(0x1F38D) // pine
      , Emoji.ofCodePoint(0x1F38B) // tanabata
      , Emoji.ofCodePoint(0x1F343) // fluttering leaf
      , Emoji.ofCodePoint(0x1F342) // fallen
      , Emoji.ofCodePoint(0x1F341) // maple
      , Emoji.ofCodePoint(0x1F344) // mushroom
      , Emoji.ofCodePoint(0x1F41A) // shell
      , Emoji.ofCodePoint(0x1F33E) // rice
      , Emoji.ofCodePoint(0x1F490) // bouquet
      , Emoji.ofCodePoint(0x1F337) // tulip
      , Emoji.ofCodePoint(0x1F339) // rose
      , Emoji.ofCodePoint(0x1F940) // wilted flower
      , Emoji.ofCodePoint(0x1F33A) // hibiscus
      , Emoji.ofCodePoint(0x1F338) // cherry blossom
      , Emoji.ofCodePoint(0x1F33C) // blossom
      , Emoji.ofCodePoint(0x1F33B) // sunflower
      , Emoji.ofCodePoint(0x1F31E) // sun face
      , Emoji.ofCodePoint(0x1F31D) // full moon face
      , Emoji.ofCodePoint(0x1F31B) // first quarter moon face
      , Emoji.ofCodePoint(0x1F31C) // last quarter moon face
      , Emoji.ofCodePoint(0x1F31A) // new moon face
      , Emoji.ofCodePoint(0x1F315) // full moon
      , Emoji.ofCodePoint(0x1F316) // waning gibbous
      , Emoji.ofCodePoint(0x1F317) // last quarter
      , Emoji.ofCodePoint(0x1F318) // waning crescent
      , Emoji.ofCodePoint(0x1F311) // new moon
      , Emoji.ofCodePoint(0x1F312) // waxing crescent
      , Emoji.ofCodePoint(0x1F313) // first quarter
      , Emoji.ofCodePoint(0x1F314) // waxing gibbous
      , Emoji.ofCodePoint(0x1F319) // crescent
      , Emoji.ofCodePoint(0x1F30E) // americas
      , Emoji.ofCodePoint(0x1F30D) // europe-africa
      , Emoji.ofCodePoint(0x1F30F) // asia
      , Emoji.ofCodePoint(0x1F4AB) // dizzy
      , Emoji.ofCodePoint(0x2B50) // star
      , Emoji.ofCodePoint(0x1F31F) // glowing star
      , Emoji.ofCodePoint(0x2728) // sparkles
      , Emoji.ofCodePoint(0x26A1) // high voltage
      , Emoji.ofCodePoint(0x2604) // comet
      , Emoji.ofCodePoint(0x1F4A5) // collision
      , Emoji.ofCodePoint(0x1F525) // fire
      , Emoji.ofCodePoint(0x1F32A) // tornado
      , Emoji.ofCodePoint(0x1F308) // rainbow
      , Emoji.ofCodePoint(0x2600) // sunny
      , Emoji.ofCodePoint(0x1F324) // sunny2
      , Emoji.ofCodePoint(0x26C5) // sun behind cloud
      , Emoji.ofCodePoint(0x1F325) // halfsunny
      , Emoji.ofCodePoint(0x2601) // cloudy
      , Emoji.ofCodePoint(0x1F326) // rain&sun
      , Emoji.ofCodePoint(0x1F327) // rain
      , Emoji.ofCodePoint(0x26C8) // thunder
      , Emoji.ofCodePoint(0x1F329) // lightnings
      , Emoji.ofCodePoint(0x1F328) // snowy
      , Emoji.ofCodePoint(0x2744) // snowflake
      , Emoji.ofCodePoint(0x2603) // snowman snowing
      , Emoji.ofCodePoint(0x26C4) // snowman aint snowing
      , Emoji.ofCodePoint(0x1F32C) // windy
      , Emoji.ofCodePoint(0x1F4A8) // dashing away
      , Emoji.ofCodePoint(0x1F4A7) // droplet
      , Emoji.ofCodePoint(0x1F4A6) // sweat
      , Emoji.ofCodePoint(0x2614) // umbrella with rain
      , Emoji.ofCodePoint(0x2602) // umbrella
      , Emoji.ofCodePoint(0x1F30A) // wave
      , Emoji.ofCodePoint(0x1F32B) // foggy
      ,
  )
}
