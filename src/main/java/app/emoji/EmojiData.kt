/*
 * Holds one fixed, ordered catalogue of emoji, built once from Unicode code points and exposed as
 * a read-only list. Each entry comes from one of two Emoji factories. ofCodePoint takes a single
 * code point and ofCodePoints takes a sequence, and either may also take a second list of
 * skin-tone variants of that same emoji. The object has no other state or methods, so the whole
 * catalogue is created in one step during object initialization and is only read afterwards.
 * Readers get entries in exactly the order written: faces, creatures, hands, body parts, people
 * and roles, gestures, then couples and families.
 */
package app.emoji

/**
 * As a Kotlin object this has one instance, created on first access. Its init block runs inside
 * JVM class initialization, so concurrent first readers wait and then all see the finished list.
 * If any factory call throws while the list is built, initialization fails with
 * ExceptionInInitializerError and every later access to EmojiData fails as well. A single bad
 * entry here therefore breaks every user of the catalogue, not just that one emoji.
 */
object EmojiData {

    @JvmField
    val emojis: List<Emoji>

    /**
     * This is the only statement that runs when the object is initialized. It builds every Emoji,
     * including all variant lists, eagerly in one pass, so the full cost is paid on first access
     * to EmojiData.
     */
    init {
        // Every variant list here holds five entries, made with the modifiers 0x1F3FB through
        // 0x1F3FF in that order, labelled TYPE-1-2 through TYPE-6 by the first group's comments.
        // For a single code point the modifier is appended: 0x1F44D gives [0x1F44D, 0x1F3FB] up to
        // [0x1F44D, 0x1F3FF]. For a sequence the modifier goes directly after the first code
        // point. For example, [0x1F469, 0x200D, 0x1F9B1] gives [0x1F469, 0x1F3FB, 0x200D,
        // 0x1F9B1], and [0x1F471, 0x200D, 0x2640, 0xFE0F] gives [0x1F471, 0x1F3FB, 0x200D, 0x2640,
        // 0xFE0F]. Entries without a second argument, such as faces, zombies, genies, couples and
        // families, have only one form.
        emojis = listOf(
                Emoji.ofCodePoint(0x1F600), //GRINNING FACE
                Emoji.ofCodePoint(0x1F603), //GRINNING FACE WITH BIG EYES
                Emoji.ofCodePoint(0x1F604), //GRINNING FACE WITH SMILING EYES
                Emoji.ofCodePoint(0x1F601), //BEAMING FACE WITH SMILING EYES
                Emoji.ofCodePoint(0x1F606), //GRINNING SQUINTING FACE
                Emoji.ofCodePoint(0x1F605), //GRINNING FACE WITH SWEAT
                Emoji.ofCodePoint(0x1F602), //FACE WITH TEARS OF JOY
                Emoji.ofCodePoint(0x1F923), //ROLLING ON THE FLOOR LAUGHING
                Emoji.ofCodePoint(0x263A),  //WHITE SMILING FACE
                Emoji.ofCodePoint(0x1F60A), //SMILING FACE WITH SMILING EYES
                Emoji.ofCodePoint(0x1F607), //SMILING FACE WITH HALO
                Emoji.ofCodePoint(0x1F642), //SLIGHTLY SMILING FACE
                Emoji.ofCodePoint(0x1F643), //UPSIDE-DOWN FACE
                Emoji.ofCodePoint(0x1F609), //WINKING FACE
                Emoji.ofCodePoint(0x1F60C), //RELIEVED FACE
                Emoji.ofCodePoint(0x1F60D), //SMILING FACE WITH HEART-SHAPED EYES
                Emoji.ofCodePoint(0x1F970), //SMILING FACE WITH SMILING EYES AND THREE HEARTS
                Emoji.ofCodePoint(0x1F618), //FACE BLOWING A KISS
                Emoji.ofCodePoint(0x1F617), //KISSING FACE
                Emoji.ofCodePoint(0x1F619), //KISSING FACE WITH SMILING EYES
                Emoji.ofCodePoint(0x1F61A), //KISSING FACE WITH CLOSED EYES
                Emoji.ofCodePoint(0x1F60B), //FACE SAVOURING DELICIOUS FOOD
                Emoji.ofCodePoint(0x1F61B), //FACE WITH TONGUE
                Emoji.ofCodePoint(0x1F61D), //SQUINTING FACE WITH TONGUE
                Emoji.ofCodePoint(0x1F61C), //WINKING FACE WITH TONGUE
                Emoji.ofCodePoint(0x1F92A), //ZANY FACE
                Emoji.ofCodePoint(0x1F928), //FACE WITH RAISED EYEBROW
                Emoji.ofCodePoint(0x1F9D0), //FACE WITH MONOCLE
                Emoji.ofCodePoint(0x1F913), //NERD FACE
                Emoji.ofCodePoint(0x1F60E), //SMILING FACE WITH SUNGLASSES
                Emoji.ofCodePoint(0x1F929), //STAR-STRUCK
                Emoji.ofCodePoint(0x1F973), //FACE WITH PARTY HORN AND PARTY HAT
                Emoji.ofCodePoint(0x1F60F), //SMIRKING FACE
                Emoji.ofCodePoint(0x1F612), //UNAMUSED FACE
                Emoji.ofCodePoint(0x1F61E), //DISAPPOINTED FACE
                Emoji.ofCodePoint(0x1F614), //PENSIVE FACE
                Emoji.ofCodePoint(0x1F61F), //WORRIED FACE
                Emoji.ofCodePoint(0x1F615), //CONFUSED FACE
                Emoji.ofCodePoint(0x1F641), //SLIGHTLY FROWNING FACE
                Emoji.ofCodePoint(0x2639),  //WHITE FROWNING FACE
                Emoji.ofCodePoint(0x1F623), //PERSEVERING FACE
                Emoji.ofCodePoint(0x1F616), //CONFOUNDED FACE
                Emoji.ofCodePoint(0x1F62B), //TIRED FACE
                Emoji.ofCodePoint(0x1F629), //WEARY FACE
                Emoji.ofCodePoint(0x1F97A), //PLEADING FACE
                Emoji.ofCodePoint(0x1F622), //CRYING FACE
                Emoji.ofCodePoint(0x1F62D), //LOUDLY CRYING FACE
                Emoji.ofCodePoint(0x1F624), //FACE WITH LOOK OF TRIUMPH
                Emoji.ofCodePoint(0x1F620), //ANGRY FACE
                Emoji.ofCodePoint(0x1F621), //POUTING FACE
                Emoji.ofCodePoint(0x1F92C), //FACE WITH SYMBOLS ON MOUTH
                Emoji.ofCodePoint(0x1F92F), //EXPLODING HEAD
                Emoji.ofCodePoint(0x1F633), //FLUSHED FACE
                Emoji.ofCodePoint(0x1F975), //HOT FACE
                Emoji.ofCodePoint(0x1F976), //COLD FACE
                Emoji.ofCodePoint(0x1F631), //FACE SCREAMING IN FEAR
                Emoji.ofCodePoint(0x1F628), //FEARFUL FACE
                Emoji.ofCodePoint(0x1F630), //FACE WITH OPEN MOUTH AND COLD SWEAT
                Emoji.ofCodePoint(0x1F625), //SAD BUT RELIEVED FACE
                Emoji.ofCodePoint(0x1F613), //FACE WITH COLD SWEAT
                Emoji.ofCodePoint(0x1F917), //HUGGING FACE
                Emoji.ofCodePoint(0x1F914), //THINKING FACE
                Emoji.ofCodePoint(0x1F92D), //FACE WITH HAND OVER MOUTH
                Emoji.ofCodePoint(0x1F92B), //SHUSHING FACE
                Emoji.ofCodePoint(0x1F925), //LYING FACE
                Emoji.ofCodePoint(0x1F636), //FACE WITHOUT MOUTH
                Emoji.ofCodePoint(0x1F610), //NEUTRAL FACE
                Emoji.ofCodePoint(0x1F611), //EXPRESSIONLESS FACE
                Emoji.ofCodePoint(0x1F62C), //GRIMACING FACE
                Emoji.ofCodePoint(0x1F644), //FACE WITH ROLLING EYES
                Emoji.ofCodePoint(0x1F62F), //HUSHED FACE
                Emoji.ofCodePoint(0x1F626), //FROWNING FACE WITH OPEN MOUTH
                Emoji.ofCodePoint(0x1F627), //ANGUISHED FACE
                Emoji.ofCodePoint(0x1F62E), //FACE WITH OPEN MOUTH
                Emoji.ofCodePoint(0x1F632), //ASTONISHED FACE
                Emoji.ofCodePoint(0x1F634), //SLEEPING FACE
                Emoji.ofCodePoint(0x1F924), //DROOLING FACE
                Emoji.ofCodePoint(0x1F62A), //SLEEPY FACE
                Emoji.ofCodePoint(0x1F635), //DIZZY FACE
                Emoji.ofCodePoint(0x1F910), //ZIPPER-MOUTH FACE
                Emoji.ofCodePoint(0x1F974), //WOOZY FACE
                Emoji.ofCodePoint(0x1F922), //NAUSEATED FACE
                Emoji.ofCodePoint(0x1F92E), //FACE VOMITING
                Emoji.ofCodePoint(0x1F927), //SNEEZING FACE
                Emoji.ofCodePoint(0x1F637), //FACE WITH MEDICAL MASK
                Emoji.ofCodePoint(0x1F912), //FACE WITH THERMOMETER
                Emoji.ofCodePoint(0x1F915), //FACE WITH HEAD-BANDAGE
                Emoji.ofCodePoint(0x1F911), //MONEY-MOUTH FACE
                Emoji.ofCodePoint(0x1F920), //COWBOY HAT FACE
                Emoji.ofCodePoint(0x1F608), //SMILING FACE WITH HORNS
                Emoji.ofCodePoint(0x1F47F), //IMP
                Emoji.ofCodePoint(0x1F479), //JAPANESE OGRE
                Emoji.ofCodePoint(0x1F47A), //JAPANESE GOBLIN
                Emoji.ofCodePoint(0x1F921), //CLOWN FACE
                Emoji.ofCodePoint(0x1F4A9), //PILE OF POO
                Emoji.ofCodePoint(0x1F47B), //GHOST
                Emoji.ofCodePoint(0x1F480), //SKULL
                Emoji.ofCodePoint(0x2620),  //SKULL AND CROSSBONES
                Emoji.ofCodePoint(0x1F47D), //EXTRATERRESTRIAL ALIEN
                Emoji.ofCodePoint(0x1F47E), //ALIEN MONSTER
                Emoji.ofCodePoint(0x1F916), //ROBOT FACE
                Emoji.ofCodePoint(0x1F383), //JACK-O-LANTERN
                Emoji.ofCodePoint(0x1F63A), //SMILING CAT FACE WITH OPEN MOUTH
                Emoji.ofCodePoint(0x1F638), //GRINNING CAT FACE WITH SMILING EYES
                Emoji.ofCodePoint(0x1F639), //CAT FACE WITH TEARS OF JOY
                Emoji.ofCodePoint(0x1F63B), //SMILING CAT FACE WITH HEART-SHAPED EYES
                Emoji.ofCodePoint(0x1F63C), //CAT FACE WITH WRY SMILE
                Emoji.ofCodePoint(0x1F63D), //KISSING CAT FACE WITH CLOSED EYES
                Emoji.ofCodePoint(0x1F640), //WEARY CAT FACE
                Emoji.ofCodePoint(0x1F63F), //CRYING CAT FACE
                Emoji.ofCodePoint(0x1F63E), //POUTING CAT FACE
                Emoji.ofCodePoint(0x1F932, listOf( //PALMS UP TOGETHER
                        Emoji.ofCodePoints(listOf(0x1F932, 0x1F3FB)), //EMOJI MODIFIER FITZPATRICK TYPE-1-2
                        Emoji.ofCodePoints(listOf(0x1F932, 0x1F3FC)), //EMOJI MODIFIER FITZPATRICK TYPE-3
                        Emoji.ofCodePoints(listOf(0x1F932, 0x1F3FD)), //EMOJI MODIFIER FITZPATRICK TYPE-4
                        Emoji.ofCodePoints(listOf(0x1F932, 0x1F3FE)), //EMOJI MODIFIER FITZPATRICK TYPE-5
                        Emoji.ofCodePoints(listOf(0x1F932, 0x1F3FF))  //EMOJI MODIFIER FITZPATRICK TYPE-6
                )),
                Emoji.ofCodePoint(0x1F450, listOf( //OPEN HANDS SIGN
                        Emoji.ofCodePoints(listOf(0x1F450, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F450, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F450, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F450, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F450, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F64C, listOf( //PERSON RAISING BOTH HANDS IN CELEBRATION
                        Emoji.ofCodePoints(listOf(0x1F64C, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F64C, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F64C, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F64C, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F64C, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F44F, listOf( //CLAPPING HANDS SIGN
                        Emoji.ofCodePoints(listOf(0x1F44F, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F44F, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F44F, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F44F, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F44F, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F91D, listOf( //HANDSHAKE
                        Emoji.ofCodePoints(listOf(0x1F91D, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F91D, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F91D, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F91D, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F91D, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F44D, listOf( //THUMBS UP SIGN
                        Emoji.ofCodePoints(listOf(0x1F44D, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F44D, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F44D, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F44D, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F44D, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F44E, listOf( //THUMBS DOWN SIGN
                        Emoji.ofCodePoints(listOf(0x1F44E, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F44E, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F44E, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F44E, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F44E, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F44A, listOf( //FISTED HAND SIGN
                        Emoji.ofCodePoints(listOf(0x1F44A, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F44A, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F44A, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F44A, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F44A, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x270A, listOf( //RAISED FIST
                        Emoji.ofCodePoints(listOf(0x270A, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x270A, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x270A, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x270A, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x270A, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F91B, listOf( //LEFT-FACING FIST
                        Emoji.ofCodePoints(listOf(0x1F91B, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F91B, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F91B, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F91B, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F91B, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F91C, listOf( //RIGHT-FACING FIST
                        Emoji.ofCodePoints(listOf(0x1F91C, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F91C, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F91C, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F91C, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F91C, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F91E, listOf( //HAND WITH INDEX AND MIDDLE FINGERS CROSSED
                        Emoji.ofCodePoints(listOf(0x1F91E, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F91E, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F91E, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F91E, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F91E, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x270C, listOf( //VICTORY HAND
                        Emoji.ofCodePoints(listOf(0x270C, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x270C, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x270C, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x270C, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x270C, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F91F, listOf( //I LOVE YOU HAND SIGN
                        Emoji.ofCodePoints(listOf(0x1F91F, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F91F, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F91F, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F91F, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F91F, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F918, listOf( //SIGN OF THE HORNS
                        Emoji.ofCodePoints(listOf(0x1F918, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F918, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F918, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F918, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F918, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F44C, listOf( //OK HAND SIGN
                        Emoji.ofCodePoints(listOf(0x1F44C, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F44C, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F44C, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F44C, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F44C, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F448, listOf( //WHITE LEFT POINTING BACKHAND INDEX
                        Emoji.ofCodePoints(listOf(0x1F448, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F448, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F448, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F448, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F448, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F449, listOf( //WHITE RIGHT POINTING BACKHAND INDEX
                        Emoji.ofCodePoints(listOf(0x1F449, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F449, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F449, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F449, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F449, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F446, listOf( //WHITE UP POINTING BACKHAND INDEX
                        Emoji.ofCodePoints(listOf(0x1F446, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F446, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F446, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F446, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F446, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F447, listOf( //WHITE DOWN POINTING BACKHAND INDEX
                        Emoji.ofCodePoints(listOf(0x1F447, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F447, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F447, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F447, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F447, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x261D, listOf( //WHITE UP POINTING INDEX
                        Emoji.ofCodePoints(listOf(0x261D, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x261D, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x261D, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x261D, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x261D, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x270B, listOf( //RAISED HAND
                        Emoji.ofCodePoints(listOf(0x270B, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x270B, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x270B, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x270B, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x270B, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F91A, listOf( //RAISED BACK OF HAND
                        Emoji.ofCodePoints(listOf(0x1F91A, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F91A, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F91A, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F91A, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F91A, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F590, listOf( //RAISED HAND WITH FINGERS SPLAYED
                        Emoji.ofCodePoints(listOf(0x1F590, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F590, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F590, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F590, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F590, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F596, listOf( //VULCAN SALUTE
                        Emoji.ofCodePoints(listOf(0x1F596, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F596, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F596, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F596, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F596, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F44B, listOf( //WAVING HAND SIGN
                        Emoji.ofCodePoints(listOf(0x1F44B, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F44B, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F44B, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F44B, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F44B, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F919, listOf( //CALL ME HAND
                        Emoji.ofCodePoints(listOf(0x1F919, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F919, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F919, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F919, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F919, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F4AA, listOf( //FLEXED BICEPS
                        Emoji.ofCodePoints(listOf(0x1F4AA, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F4AA, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F4AA, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F4AA, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F4AA, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F595, listOf( //REVERSED HAND WITH MIDDLE FINGER EXTENDED
                        Emoji.ofCodePoints(listOf(0x1F595, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F595, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F595, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F595, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F595, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x270D, listOf( //WRITING HAND
                        Emoji.ofCodePoints(listOf(0x270D, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x270D, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x270D, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x270D, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x270D, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F64F, listOf( //PERSON WITH FOLDED HANDS
                        Emoji.ofCodePoints(listOf(0x1F64F, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F64F, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F64F, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F64F, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F64F, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F9B6, listOf( //FOOT
                        Emoji.ofCodePoints(listOf(0x1F9B6, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F9B6, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F9B6, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F9B6, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F9B6, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F9B5, listOf( //LEG
                        Emoji.ofCodePoints(listOf(0x1F9B5, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F9B5, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F9B5, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F9B5, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F9B5, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F48B), //KISS MARK
                Emoji.ofCodePoint(0x1F444), //MOUTH
                Emoji.ofCodePoint(0x1F9B7), //TOOTH
                Emoji.ofCodePoint(0x1F445), //TONGUE
                Emoji.ofCodePoint(0x1F442, listOf( //EAR
                        Emoji.ofCodePoints(listOf(0x1F442, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F442, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F442, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F442, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F442, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F443, listOf( //NOSE
                        Emoji.ofCodePoints(listOf(0x1F443, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F443, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F443, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F443, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F443, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F463), //FOOTPRINTS
                Emoji.ofCodePoint(0x1F441), //EYE
                Emoji.ofCodePoint(0x1F440), //EYES
                Emoji.ofCodePoint(0x1F9E0), //BRAIN
                Emoji.ofCodePoint(0x1F5E3), //SPEAKING HEAD IN SILHOUETTE
                Emoji.ofCodePoint(0x1F464), //BUST IN SILHOUETTE
                Emoji.ofCodePoint(0x1F465), //BUSTS IN SILHOUETTE
                Emoji.ofCodePoint(0x1F476, listOf( //BABY
                        Emoji.ofCodePoints(listOf(0x1F476, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F476, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F476, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F476, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F476, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F467, listOf( //GIRL
                        Emoji.ofCodePoints(listOf(0x1F467, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F467, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F467, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F467, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F467, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F9D2, listOf( //CHILD
                        Emoji.ofCodePoints(listOf(0x1F9D2, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F9D2, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F9D2, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F9D2, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F9D2, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F466, listOf( //BOY
                        Emoji.ofCodePoints(listOf(0x1F466, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F466, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F466, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F466, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F466, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F469, listOf( //WOMAN
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F9D1, listOf( //ADULT
                        Emoji.ofCodePoints(listOf(0x1F9D1, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F9D1, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F9D1, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F9D1, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F9D1, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F468, listOf( //MAN
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F9B1), listOf( //WOMAN: CURLY HAIR
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x1F9B1)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x1F9B1)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x1F9B1)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x1F9B1)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x1F9B1))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F9B1), listOf( //MAN: CURLY HAIR
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x1F9B1)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x1F9B1)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x1F9B1)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x1F9B1)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x1F9B1))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F9B0), listOf( //WOMAN: RED HAIR
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x1F9B0)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x1F9B0)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x1F9B0)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x1F9B0)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x1F9B0))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F9B0), listOf( //MAN: RED HAIR
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x1F9B0)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x1F9B0)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x1F9B0)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x1F9B0)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x1F9B0))
                )),
                Emoji.ofCodePoints(listOf(0x1F471, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN WITH BLOND HAIR
                        Emoji.ofCodePoints(listOf(0x1F471, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F471, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F471, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F471, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F471, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F471, 0x200D, 0x2642, 0xFE0F), listOf( //MAN WITH BLOND HAIR
                        Emoji.ofCodePoints(listOf(0x1F471, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F471, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F471, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F471, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F471, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F9B3), listOf( //WOMAN: WHITE HAIR
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x1F9B3)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x1F9B3)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x1F9B3)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x1F9B3)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x1F9B3))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F9B3), listOf( //MAN: WHITE HAIR
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x1F9B3)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x1F9B3)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x1F9B3)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x1F9B3)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x1F9B3))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F9B2), listOf( //WOMAN: BALD
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x1F9B2)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x1F9B2)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x1F9B2)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x1F9B2)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x1F9B2))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F9B2), listOf( //MAN: BALD
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x1F9B2)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x1F9B2)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x1F9B2)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x1F9B2)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x1F9B2))
                )),
                Emoji.ofCodePoint(0x1F9D4, listOf( //BEARDED PERSON
                        Emoji.ofCodePoints(listOf(0x1F9D4, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F9D4, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F9D4, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F9D4, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F9D4, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F9D3, listOf( //OLDER ADULT
                        Emoji.ofCodePoints(listOf(0x1F9D3, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F9D3, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F9D3, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F9D3, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F9D3, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F475, listOf( //OLDER WOMAN
                        Emoji.ofCodePoints(listOf(0x1F475, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F475, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F475, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F475, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F475, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F474, listOf( //OLDER MAN
                        Emoji.ofCodePoints(listOf(0x1F474, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F474, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F474, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F474, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F474, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F472, listOf( //MAN WITH GUA PI MAO
                        Emoji.ofCodePoints(listOf(0x1F472, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F472, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F472, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F472, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F472, 0x1F3FF))
                )),
                Emoji.ofCodePoints(listOf(0x1F473, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN WEARING TURBAN
                        Emoji.ofCodePoints(listOf(0x1F473, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F473, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F473, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F473, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F473, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F473, 0x200D, 0x2642, 0xFE0F), listOf( //MAN WEARING TURBAN
                        Emoji.ofCodePoints(listOf(0x1F473, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F473, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F473, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F473, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F473, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoint(0x1F9D5, listOf( //PERSON WITH HEADSCARF
                        Emoji.ofCodePoints(listOf(0x1F9D5, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F9D5, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F9D5, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F9D5, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F9D5, 0x1F3FF))
                )),
                Emoji.ofCodePoints(listOf(0x1F46E, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN POLICE OFFICER
                        Emoji.ofCodePoints(listOf(0x1F46E, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F46E, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F46E, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F46E, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F46E, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F46E, 0x200D, 0x2642, 0xFE0F), listOf( //MAN POLICE OFFICER
                        Emoji.ofCodePoints(listOf(0x1F46E, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F46E, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F46E, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F46E, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F46E, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F477, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN CONSTRUCTION WORKER
                        Emoji.ofCodePoints(listOf(0x1F477, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F477, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F477, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F477, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F477, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F477, 0x200D, 0x2642, 0xFE0F), listOf( //MAN CONSTRUCTION WORKER
                        Emoji.ofCodePoints(listOf(0x1F477, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F477, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F477, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F477, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F477, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F482, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN GUARD
                        Emoji.ofCodePoints(listOf(0x1F482, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F482, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F482, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F482, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F482, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F482, 0x200D, 0x2642, 0xFE0F), listOf( //MAN GUARD
                        Emoji.ofCodePoints(listOf(0x1F482, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F482, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F482, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F482, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F482, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F575, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN DETECTIVE
                        Emoji.ofCodePoints(listOf(0x1F575, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F575, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F575, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F575, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F575, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F575, 0x200D, 0x2642, 0xFE0F), listOf( //MAN DETECTIVE
                        Emoji.ofCodePoints(listOf(0x1F575, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F575, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F575, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F575, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F575, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x2695, 0xFE0F), listOf( //WOMAN HEALTH WORKER
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x2695, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x2695, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x2695, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x2695, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x2695, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x2695, 0xFE0F), listOf( //MAN HEALTH WORKER
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x2695, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x2695, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x2695, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x2695, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x2695, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F33E), listOf( //WOMAN FARMER
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x1F33E)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x1F33E)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x1F33E)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x1F33E)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x1F33E))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F33E), listOf( //MAN FARMER
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x1F33E)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x1F33E)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x1F33E)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x1F33E)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x1F33E))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F373), listOf( //WOMAN COOK
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x1F373)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x1F373)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x1F373)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x1F373)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x1F373))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F373), listOf( //MAN COOK
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x1F373)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x1F373)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x1F373)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x1F373)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x1F373))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F393), listOf( //WOMAN STUDENT
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x1F393)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x1F393)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x1F393)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x1F393)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x1F393))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F393), listOf( //MAN STUDENT
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x1F393)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x1F393)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x1F393)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x1F393)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x1F393))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F3A4), listOf( //WOMAN SINGER
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x1F3A4)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x1F3A4)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x1F3A4)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x1F3A4)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x1F3A4))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F3A4), listOf( //MAN SINGER
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x1F3A4)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x1F3A4)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x1F3A4)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x1F3A4)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x1F3A4))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F3EB), listOf( //WOMAN TEACHER
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x1F3EB)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x1F3EB)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x1F3EB)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x1F3EB)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x1F3EB))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F3EB), listOf( //MAN TEACHER
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x1F3EB)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x1F3EB)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x1F3EB)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x1F3EB)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x1F3EB))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F3ED), listOf( //WOMAN FACTORY WORKER
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x1F3ED)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x1F3ED)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x1F3ED)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x1F3ED)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x1F3ED))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F3ED), listOf( //MAN FACTORY WORKER
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x1F3ED)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x1F3ED)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x1F3ED)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x1F3ED)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x1F3ED))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F4BB), listOf( //WOMAN TECHNOLOGIST
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x1F4BB)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x1F4BB)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x1F4BB)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x1F4BB)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x1F4BB))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F4BB), listOf( //MAN TECHNOLOGIST
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x1F4BB)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x1F4BB)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x1F4BB)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x1F4BB)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x1F4BB))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F4BC), listOf( //WOMAN OFFICE WORKER
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x1F4BC)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x1F4BC)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x1F4BC)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x1F4BC)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x1F4BC))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F4BC), listOf( //MAN OFFICE WORKER
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x1F4BC)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x1F4BC)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x1F4BC)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x1F4BC)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x1F4BC))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F527), listOf( //WOMAN MECHANIC
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x1F527)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x1F527)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x1F527)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x1F527)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x1F527))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F527), listOf( //MAN MECHANIC
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x1F527)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x1F527)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x1F527)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x1F527)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x1F527))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F52C), listOf( //WOMAN SCIENTIST
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x1F52C)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x1F52C)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x1F52C)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x1F52C)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x1F52C))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F52C), listOf( //MAN SCIENTIST
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x1F52C)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x1F52C)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x1F52C)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x1F52C)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x1F52C))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F3A8), listOf( //WOMAN ARTIST
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x1F3A8)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x1F3A8)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x1F3A8)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x1F3A8)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x1F3A8))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F3A8), listOf( //MAN ARTIST
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x1F3A8)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x1F3A8)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x1F3A8)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x1F3A8)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x1F3A8))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F692), listOf( //WOMAN FIREFIGHTER
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x1F692)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x1F692)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x1F692)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x1F692)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x1F692))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F692), listOf( //MAN FIREFIGHTER
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x1F692)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x1F692)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x1F692)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x1F692)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x1F692))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x2708), listOf( //WOMAN PILOT
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x2708)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x2708)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x2708)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x2708)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x2708))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x2708), listOf( //MAN PILOT
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x2708)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x2708)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x2708)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x2708)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x2708))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F680), listOf( //WOMAN ASTRONAUT
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x1F680)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x1F680)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x1F680)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x1F680)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x1F680))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F680), listOf( //MAN ASTRONAUT
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x1F680)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x1F680)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x1F680)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x1F680)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x1F680))
                )),
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x2696), listOf( //WOMAN JUDGE
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FB, 0x200D, 0x2696)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FC, 0x200D, 0x2696)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FD, 0x200D, 0x2696)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FE, 0x200D, 0x2696)),
                        Emoji.ofCodePoints(listOf(0x1F469, 0x1F3FF, 0x200D, 0x2696))
                )),
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x2696), listOf( //MAN JUDGE
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FB, 0x200D, 0x2696)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FC, 0x200D, 0x2696)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FD, 0x200D, 0x2696)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FE, 0x200D, 0x2696)),
                        Emoji.ofCodePoints(listOf(0x1F468, 0x1F3FF, 0x200D, 0x2696))
                )),
                Emoji.ofCodePoint(0x1F470, listOf( //BRIDE WITH VEIL
                        Emoji.ofCodePoints(listOf(0x1F470, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F470, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F470, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F470, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F470, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F935, listOf( //MAN IN TUXEDO
                        Emoji.ofCodePoints(listOf(0x1F935, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F935, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F935, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F935, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F935, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F478, listOf( //PRINCESS
                        Emoji.ofCodePoints(listOf(0x1F478, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F478, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F478, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F478, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F478, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F934, listOf( //PRINCE
                        Emoji.ofCodePoints(listOf(0x1F934, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F934, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F934, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F934, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F934, 0x1F3FF))
                )),
                Emoji.ofCodePoints(listOf(0x1F9B8, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN SUPERHERO
                        Emoji.ofCodePoints(listOf(0x1F9B8, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9B8, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9B8, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9B8, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9B8, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F9B8, 0x200D, 0x2642, 0xFE0F), listOf( //MAN SUPERHERO
                        Emoji.ofCodePoints(listOf(0x1F9B8, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9B8, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9B8, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9B8, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9B8, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F9B9, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN SUPERVILLAIN
                        Emoji.ofCodePoints(listOf(0x1F9B9, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9B9, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9B9, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9B9, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9B9, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F9B9, 0x200D, 0x2642, 0xFE0F), listOf( //MAN SUPERVILLAIN
                        Emoji.ofCodePoints(listOf(0x1F9B9, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9B9, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9B9, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9B9, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9B9, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoint(0x1F936, listOf( //MOTHER CHRISTMAS
                        Emoji.ofCodePoints(listOf(0x1F936, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F936, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F936, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F936, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F936, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F385, listOf( //FATHER CHRISTMAS
                        Emoji.ofCodePoints(listOf(0x1F385, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F385, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F385, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F385, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F385, 0x1F3FF))
                )),
                Emoji.ofCodePoints(listOf(0x1F9D9, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN MAGE
                        Emoji.ofCodePoints(listOf(0x1F9D9, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9D9, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9D9, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9D9, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9D9, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F9D9, 0x200D, 0x2642, 0xFE0F), listOf( //MAN MAGE
                        Emoji.ofCodePoints(listOf(0x1F9D9, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9D9, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9D9, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9D9, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9D9, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F9DD, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN ELF
                        Emoji.ofCodePoints(listOf(0x1F9DD, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DD, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DD, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DD, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DD, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F9DD, 0x200D, 0x2642, 0xFE0F), listOf( //MAN ELF
                        Emoji.ofCodePoints(listOf(0x1F9DD, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DD, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DD, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DD, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DD, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F9DB, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN VAMPIRE
                        Emoji.ofCodePoints(listOf(0x1F9DB, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DB, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DB, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DB, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DB, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F9DB, 0x200D, 0x2642, 0xFE0F), listOf( //MAN VAMPIRE
                        Emoji.ofCodePoints(listOf(0x1F9DB, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DB, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DB, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DB, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DB, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F9DF, 0x200D, 0x2640, 0xFE0F)), //WOMAN ZOMBIE
                Emoji.ofCodePoints(listOf(0x1F9DF, 0x200D, 0x2642, 0xFE0F)), //MAN ZOMBIE
                Emoji.ofCodePoints(listOf(0x1F9DE, 0x200D, 0x2640, 0xFE0F)), //WOMAN GENIE
                Emoji.ofCodePoints(listOf(0x1F9DE, 0x200D, 0x2642, 0xFE0F)), //MAN GENIE
                Emoji.ofCodePoints(listOf(0x1F9DC, 0x200D, 0x2640, 0xFE0F), listOf( //MERMAID
                        Emoji.ofCodePoints(listOf(0x1F9DC, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DC, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DC, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DC, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DC, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F9DC, 0x200D, 0x2642, 0xFE0F), listOf( //MERMAN
                        Emoji.ofCodePoints(listOf(0x1F9DC, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DC, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DC, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DC, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DC, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F9DA, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN FAIRY
                        Emoji.ofCodePoints(listOf(0x1F9DA, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DA, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DA, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DA, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DA, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F9DA, 0x200D, 0x2642, 0xFE0F), listOf( //MAN FAIRY
                        Emoji.ofCodePoints(listOf(0x1F9DA, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DA, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DA, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DA, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9DA, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoint(0x1F47C, listOf( //BABY ANGEL
                        Emoji.ofCodePoints(listOf(0x1F47C, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F47C, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F47C, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F47C, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F47C, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F930, listOf( //PREGNANT WOMAN
                        Emoji.ofCodePoints(listOf(0x1F930, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F930, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F930, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F930, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F930, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F931, listOf( //BREAST-FEEDING
                        Emoji.ofCodePoints(listOf(0x1F931, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F931, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F931, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F931, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F931, 0x1F3FF))
                )),
                Emoji.ofCodePoints(listOf(0x1F647, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN BOWING
                        Emoji.ofCodePoints(listOf(0x1F647, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F647, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F647, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F647, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F647, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F647, 0x200D, 0x2642, 0xFE0F), listOf( //MAN BOWING
                        Emoji.ofCodePoints(listOf(0x1F647, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F647, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F647, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F647, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F647, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F481, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN TIPPING HAND
                        Emoji.ofCodePoints(listOf(0x1F481, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F481, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F481, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F481, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F481, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F481, 0x200D, 0x2642, 0xFE0F), listOf( //MAN TIPPING HAND
                        Emoji.ofCodePoints(listOf(0x1F481, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F481, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F481, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F481, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F481, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F645, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN GESTURING NO
                        Emoji.ofCodePoints(listOf(0x1F645, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F645, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F645, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F645, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F645, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F645, 0x200D, 0x2642, 0xFE0F), listOf( //MAN GESTURING NO
                        Emoji.ofCodePoints(listOf(0x1F645, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F645, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F645, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F645, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F645, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F646, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN GESTURING OK
                        Emoji.ofCodePoints(listOf(0x1F646, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F646, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F646, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F646, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F646, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F646, 0x200D, 0x2642, 0xFE0F), listOf( //MAN GESTURING OK
                        Emoji.ofCodePoints(listOf(0x1F646, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F646, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F646, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F646, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F646, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F64B, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN RAISING HAND
                        Emoji.ofCodePoints(listOf(0x1F64B, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64B, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64B, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64B, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64B, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F64B, 0x200D, 0x2642, 0xFE0F), listOf( //MAN RAISING HAND
                        Emoji.ofCodePoints(listOf(0x1F64B, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64B, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64B, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64B, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64B, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F926, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN FACEPALMING
                        Emoji.ofCodePoints(listOf(0x1F926, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F926, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F926, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F926, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F926, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F926, 0x200D, 0x2642, 0xFE0F), listOf( //MAN FACEPALMING
                        Emoji.ofCodePoints(listOf(0x1F926, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F926, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F926, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F926, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F926, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F937, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN SHRUGGING
                        Emoji.ofCodePoints(listOf(0x1F937, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F937, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F937, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F937, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F937, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F937, 0x200D, 0x2642, 0xFE0F), listOf( //MAN SHRUGGING
                        Emoji.ofCodePoints(listOf(0x1F937, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F937, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F937, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F937, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F937, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F64E, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN POUTING
                        Emoji.ofCodePoints(listOf(0x1F64E, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64E, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64E, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64E, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64E, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F64E, 0x200D, 0x2642, 0xFE0F), listOf( //MAN POUTING
                        Emoji.ofCodePoints(listOf(0x1F64E, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64E, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64E, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64E, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64E, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F64D, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN FROWNING
                        Emoji.ofCodePoints(listOf(0x1F64D, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64D, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64D, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64D, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64D, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F64D, 0x200D, 0x2642, 0xFE0F), listOf( //MAN FROWNING
                        Emoji.ofCodePoints(listOf(0x1F64D, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64D, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64D, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64D, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F64D, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F487, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN GETTING HAIRCUT
                        Emoji.ofCodePoints(listOf(0x1F487, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F487, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F487, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F487, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F487, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F487, 0x200D, 0x2642, 0xFE0F), listOf( //MAN GETTING HAIRCUT
                        Emoji.ofCodePoints(listOf(0x1F487, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F487, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F487, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F487, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F487, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F486, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN GETTING FACE MASSAGE
                        Emoji.ofCodePoints(listOf(0x1F486, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F486, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F486, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F486, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F486, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F486, 0x200D, 0x2642, 0xFE0F), listOf( //MAN GETTING FACE MASSAGE
                        Emoji.ofCodePoints(listOf(0x1F486, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F486, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F486, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F486, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F486, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F9D6, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN IN STEAMY ROOM
                        Emoji.ofCodePoints(listOf(0x1F9D6, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9D6, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9D6, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9D6, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9D6, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F9D6, 0x200D, 0x2642, 0xFE0F), listOf( //MAN IN STEAMY ROOM
                        Emoji.ofCodePoints(listOf(0x1F9D6, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9D6, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9D6, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9D6, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F9D6, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoint(0x1F485, listOf( //NAIL POLISH
                        Emoji.ofCodePoints(listOf(0x1F485, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F485, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F485, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F485, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F485, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F933, listOf( //SELFIE
                        Emoji.ofCodePoints(listOf(0x1F933, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F933, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F933, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F933, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F933, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F483, listOf( //DANCER
                        Emoji.ofCodePoints(listOf(0x1F483, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F483, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F483, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F483, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F483, 0x1F3FF))
                )),
                Emoji.ofCodePoint(0x1F57A, listOf( //MAN DANCING
                        Emoji.ofCodePoints(listOf(0x1F57A, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F57A, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F57A, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F57A, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F57A, 0x1F3FF))
                )),
                Emoji.ofCodePoints(listOf(0x1F46F, 0x200D, 0x2640, 0xFE0F)), //WOMEN WITH BUNNY EARS
                Emoji.ofCodePoints(listOf(0x1F46F, 0x200D, 0x2642, 0xFE0F)), //MEN WITH BUNNY EARS
                Emoji.ofCodePoint(0x1F574, listOf( //MAN IN BUSINESS SUIT LEVITATING
                        Emoji.ofCodePoints(listOf(0x1F574, 0x1F3FB)),
                        Emoji.ofCodePoints(listOf(0x1F574, 0x1F3FC)),
                        Emoji.ofCodePoints(listOf(0x1F574, 0x1F3FD)),
                        Emoji.ofCodePoints(listOf(0x1F574, 0x1F3FE)),
                        Emoji.ofCodePoints(listOf(0x1F574, 0x1F3FF))
                )),
                Emoji.ofCodePoints(listOf(0x1F6B6, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN WALKING
                        Emoji.ofCodePoints(listOf(0x1F6B6, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F6B6, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F6B6, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F6B6, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F6B6, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F6B6, 0x200D, 0x2642, 0xFE0F), listOf( //MAN WALKING
                        Emoji.ofCodePoints(listOf(0x1F6B6, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F6B6, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F6B6, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F6B6, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F6B6, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F3C3, 0x200D, 0x2640, 0xFE0F), listOf( //WOMAN RUNNING
                        Emoji.ofCodePoints(listOf(0x1F3C3, 0x1F3FB, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F3C3, 0x1F3FC, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F3C3, 0x1F3FD, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F3C3, 0x1F3FE, 0x200D, 0x2640, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F3C3, 0x1F3FF, 0x200D, 0x2640, 0xFE0F))
                )),
                Emoji.ofCodePoints(listOf(0x1F3C3, 0x200D, 0x2642, 0xFE0F), listOf( //MAN RUNNING
                        Emoji.ofCodePoints(listOf(0x1F3C3, 0x1F3FB, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F3C3, 0x1F3FC, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F3C3, 0x1F3FD, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F3C3, 0x1F3FE, 0x200D, 0x2642, 0xFE0F)),
                        Emoji.ofCodePoints(listOf(0x1F3C3, 0x1F3FF, 0x200D, 0x2642, 0xFE0F))
                )),
                Emoji.ofCodePoint(0x1F46B), //MAN AND WOMAN HOLDING HANDS
                Emoji.ofCodePoint(0x1F46D), //TWO WOMEN HOLDING HANDS
                Emoji.ofCodePoint(0x1F46C), //TWO MEN HOLDING HANDS
                Emoji.ofCodePoint(0x1F491), //COUPLE WITH HEART
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x2764, 0x200D, 0x1F469)), //COUPLE WITH HEART: WOMAN, WOMAN
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x2764, 0x200D, 0x1F468)), //COUPLE WITH HEART: MAN, MAN
                Emoji.ofCodePoint(0x1F48F), //KISS
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x2764, 0x200D, 0x1F48B, 0x200D, 0x1F469)), //KISS: WOMAN, WOMAN
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x2764, 0x200D, 0x1F48B, 0x200D, 0x1F468)), //KISS: MAN, MAN
                Emoji.ofCodePoint(0x1F46A), //FAMILY
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F469, 0x200D, 0x1F467)), //FAMILY: MAN, WOMAN, GIRL
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F469, 0x200D, 0x1F467, 0x200D, 0x1F466)), //FAMILY: MAN, WOMAN, GIRL, BOY
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F469, 0x200D, 0x1F466, 0x200D, 0x1F466)), //FAMILY: MAN, WOMAN, BOY, BOY
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F469, 0x200D, 0x1F467, 0x200D, 0x1F467)), //FAMILY: MAN, WOMAN, GIRL, GIRL
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F469, 0x200D, 0x1F466)), //FAMILY: WOMAN, WOMAN, BOY
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F469, 0x200D, 0x1F467)), //FAMILY: WOMAN, WOMAN, GIRL
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F469, 0x200D, 0x1F467, 0x200D, 0x1F466)), //FAMILY: WOMAN, WOMAN, GIRL, BOY
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F469, 0x200D, 0x1F466, 0x200D, 0x1F466)), //FAMILY: WOMAN, WOMAN, BOY, BOY
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F469, 0x200D, 0x1F467, 0x200D, 0x1F467)), //FAMILY: WOMAN, WOMAN, GIRL, GIRL
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F468, 0x200D, 0x1F466)), //FAMILY: MAN, MAN, BOY
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F468, 0x200D, 0x1F467)), //FAMILY: MAN, MAN, GIRL
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F468, 0x200D, 0x1F467, 0x200D, 0x1F466)), //FAMILY: MAN, MAN, GIRL, BOY
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F468, 0x200D, 0x1F466, 0x200D, 0x1F466)), //FAMILY: MAN, MAN, BOY, BOY
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F468, 0x200D, 0x1F467, 0x200D, 0x1F467)), //FAMILY: MAN, MAN, GIRL, GIRL
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F466)), //FAMILY: WOMAN, BOY
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F467)), //FAMILY: WOMAN, GIRL
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F467, 0x200D, 0x1F466)), //FAMILY: WOMAN, GIRL, BOY
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F466, 0x200D, 0x1F466)), //FAMILY: WOMAN, BOY, BOY
                Emoji.ofCodePoints(listOf(0x1F469, 0x200D, 0x1F467, 0x200D, 0x1F467)), //FAMILY: WOMAN, GIRL, GIRL
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F466)), //FAMILY: MAN, BOY
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F467)), //FAMILY: MAN, GIRL
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F467, 0x200D, 0x1F466)), //FAMILY: MAN, GIRL, BOY
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F466, 0x200D, 0x1F466)), //FAMILY: MAN, BOY, BOY
                Emoji.ofCodePoints(listOf(0x1F468, 0x200D, 0x1F467, 0x200D, 0x1F467))  //FAMILY: MAN, GIRL, GIRL
        )
    }
}
