package app.emoji

/**
 * Objects emoji catalog.
 */
object EmojiCatalog {
    val EMOJIS: List<Emoji> = listOf(

        // Objects
        Emoji.ofCodePoint(0x231A),   // ⌚ watch
        Emoji.ofCodePoint(0x1F4F1),  // 📱 mobile phone
        Emoji.ofCodePoint(0x1F4F2),  // 📲 mobile phone with arrow
        Emoji.ofCodePoint(0x1F4BB),  // 💻 laptop computer
        Emoji.ofCodePoint(0x2328),   // ⌨ keyboard
        Emoji.ofCodePoint(0x1F5A5),  // 🖥 desktop computer
        Emoji.ofCodePoint(0x1F5A8),  // 🖨 printer
        Emoji.ofCodePoint(0x1F5B1),  // 🖱 computer mouse
        Emoji.ofCodePoint(0x1F5B2),  // 🖲 trackball
        Emoji.ofCodePoint(0x1F579),  // 🕹 joystick
        Emoji.ofCodePoint(0x1F5DC),  // 🗜 clamp
        Emoji.ofCodePoint(0x1F4BD),  // 💽 computer disk
        Emoji.ofCodePoint(0x1F4BE),  // 💾 floppy disk
        Emoji.ofCodePoint(0x1F4BF),  // 💿 optical disk
        Emoji.ofCodePoint(0x1F4C0),  // 📀 dvd
        Emoji.ofCodePoint(0x1F4FC),  // 📼 videocassette
        Emoji.ofCodePoint(0x1F4F7),  // 📷 camera
        Emoji.ofCodePoint(0x1F4F8),  // 📸 camera with flash
        Emoji.ofCodePoint(0x1F4F9),  // 📹 video camera
        Emoji.ofCodePoint(0x1F3A5),  // 🎥 movie camera
        Emoji.ofCodePoint(0x1F4FD),  // 📽 film projector
        Emoji.ofCodePoint(0x1F39E),  // 🎞 film frames
        Emoji.ofCodePoint(0x1F4DE),  // 📞 telephone receiver
        Emoji.ofCodePoint(0x260E),   // ☎ telephone
        Emoji.ofCodePoint(0x1F4DF),  // 📟 pager
        Emoji.ofCodePoint(0x1F4E0),  // 📠 fax machine
        Emoji.ofCodePoint(0x1F4FA),  // 📺 television
        Emoji.ofCodePoint(0x1F4FB),  // 📻 radio
        Emoji.ofCodePoint(0x1F399),  // 🎙 studio microphone
        Emoji.ofCodePoint(0x1F39A),  // 🎚 level slider
        Emoji.ofCodePoint(0x1F39B),  // 🎛 control knobs
        Emoji.ofCodePoint(0x1F9ED),  // 🧭 compass
        Emoji.ofCodePoint(0x23F1),   // ⏱ stopwatch
        Emoji.ofCodePoint(0x23F2),   // ⏲ timer clock
        Emoji.ofCodePoint(0x23F0),   // ⏰ alarm clock
        Emoji.ofCodePoint(0x1F570),  // 🕰 mantelpiece clock
        Emoji.ofCodePoint(0x231B),   // ⌛ hourglass done
        Emoji.ofCodePoint(0x23F3),   // ⏳ hourglass not done
        Emoji.ofCodePoint(0x1F4E1),  // 📡 satellite antenna
        Emoji.ofCodePoint(0x1F50B),  // 🔋 battery
        Emoji.ofCodePoint(0x1F50C),  // 🔌 electric plug
        Emoji.ofCodePoint(0x1F4A1),  // 💡 light bulb
        Emoji.ofCodePoint(0x1F526),  // 🔦 flashlight
        Emoji.ofCodePoint(0x1F56F),  // 🕯 candle
        Emoji.ofCodePoint(0x1F9EF),  // 🧯 fire extinguisher
        Emoji.ofCodePoint(0x1F6E2),  // 🛢 oil drum
        Emoji.ofCodePoint(0x1F4B8),  // 💸 money with wings
        Emoji.ofCodePoint(0x1F4B5),  // 💵 dollar banknote
        Emoji.ofCodePoint(0x1F4B4),  // 💴 yen banknote
        Emoji.ofCodePoint(0x1F4B6),  // 💶 euro banknote
        Emoji.ofCodePoint(0x1F4B7),  // 💷 pound banknote
        Emoji.ofCodePoint(0x1F4B0),  // 💰 money bag
        Emoji.ofCodePoint(0x1F4B3),  // 💳 credit card
        Emoji.ofCodePoint(0x1F48E),  // 💎 gem stone
        Emoji.ofCodePoint(0x2696),   // ⚖ balance scale
        Emoji.ofCodePoint(0x1F9F0),  // 🧰 toolbox
        Emoji.ofCodePoint(0x1F527),  // 🔧 wrench
        Emoji.ofCodePoint(0x1F528),  // 🔨 hammer
        Emoji.ofCodePoint(0x2692),   // ⚒ hammer and pick
        Emoji.ofCodePoint(0x1F6E0),  // 🛠 hammer and wrench
        Emoji.ofCodePoint(0x26CF),   // ⛏ pick
        Emoji.ofCodePoint(0x1F529),  // 🔩 nut and bolt
        Emoji.ofCodePoint(0x2699),   // ⚙ gear
        Emoji.ofCodePoint(0x1F9F1),  // 🧱 brick
        Emoji.ofCodePoint(0x26D3),   // ⛓ chains
        Emoji.ofCodePoint(0x1F9F2),  // 🧲 magnet
        Emoji.ofCodePoint(0x1F52B),  // 🔫 water pistol
        Emoji.ofCodePoint(0x1F4A3),  // 💣 bomb
        Emoji.ofCodePoint(0x1F9E8),  // 🧨 firecracker
        Emoji.ofCodePoint(0x1F52A),  // 🔪 kitchen knife
        Emoji.ofCodePoint(0x1F5E1),  // 🗡 dagger
        Emoji.ofCodePoint(0x2694),   // ⚔ crossed swords
        Emoji.ofCodePoint(0x1F6E1),  // 🛡 shield
        Emoji.ofCodePoint(0x1F6AC),  // 🚬 cigarette
        Emoji.ofCodePoint(0x26B0),   // ⚰ coffin
        Emoji.ofCodePoint(0x26B1),   // ⚱ funeral urn
        Emoji.ofCodePoint(0x1F3FA),  // 🏺 amphora
        Emoji.ofCodePoint(0x1F52E),  // 🔮 crystal ball
        Emoji.ofCodePoint(0x1F4FF),  // 📿 prayer beads
        Emoji.ofCodePoint(0x1F9FF),  // 🧿 nazar amulet
        Emoji.ofCodePoint(0x1F488),  // 💈 barber pole
        Emoji.ofCodePoint(0x2697),   // ⚗ alembic
        Emoji.ofCodePoint(0x1F52D),  // 🔭 telescope
        Emoji.ofCodePoint(0x1F52C),  // 🔬 microscope
        Emoji.ofCodePoint(0x1F573),  // 🕳 hole
        Emoji.ofCodePoint(0x1F48A),  // 💊 pill
        Emoji.ofCodePoint(0x1F489),  // 💉 syringe
        Emoji.ofCodePoint(0x1F9EC),  // 🧬 dna
        Emoji.ofCodePoint(0x1F9A0),  // 🦠 microbe
        Emoji.ofCodePoint(0x1F9EB),  // 🧫 petri dish
        Emoji.ofCodePoint(0x1F9EA),  // 🧪 test tube
        Emoji.ofCodePoint(0x1F321),  // 🌡 thermometer
        Emoji.ofCodePoint(0x1F9F9),  // 🧹 broom
        Emoji.ofCodePoint(0x1F9FA),  // 🧺 basket
        Emoji.ofCodePoint(0x1F9FB),  // 🧻 roll of paper
        Emoji.ofCodePoint(0x1F6BD),  // 🚽 toilet
        Emoji.ofCodePoint(0x1F6B0),  // 🚰 potable water
        Emoji.ofCodePoint(0x1F6BF),  // 🚿 shower
        Emoji.ofCodePoint(0x1F6C1),  // 🛁 bathtub
        // person taking bath, with skin tone variants
        Emoji.ofCodePoint(
            0x1F6C0, listOf(
                Emoji.ofCodePoints(listOf(0x1F6C0, 0x1F3FB)),
                Emoji.ofCodePoints(listOf(0x1F6C0, 0x1F3FC)),
                Emoji.ofCodePoints(listOf(0x1F6C0, 0x1F3FD)),
                Emoji.ofCodePoints(listOf(0x1F6C0, 0x1F3FE)),
                Emoji.ofCodePoints(listOf(0x1F6C0, 0x1F3FF))
            )
        ),
        Emoji.ofCodePoint(0x1F9FC),  // 🧼 soap
        Emoji.ofCodePoint(0x1F9FD),  // 🧽 sponge
        Emoji.ofCodePoint(0x1F9F4),  // 🧴 lotion bottle
        Emoji.ofCodePoint(0x1F6CE),  // 🛎 bellhop bell
        Emoji.ofCodePoint(0x1F511),  // 🔑 key
        Emoji.ofCodePoint(0x1F5DD),  // 🗝 old key
        Emoji.ofCodePoint(0x1F6AA),  // 🚪 door
        Emoji.ofCodePoint(0x1F6CB),  // 🛋 couch and lamp
        Emoji.ofCodePoint(0x1F6CF),  // 🛏 bed
        Emoji.ofCodePoint(0x1F6CC),  // 🛌 person in bed
        Emoji.ofCodePoint(0x1F9F8),  // 🧸 teddy bear
        Emoji.ofCodePoint(0x1F5BC),  // 🖼 framed picture
        Emoji.ofCodePoint(0x1F6CD),  // 🛍 shopping bags
        Emoji.ofCodePoint(0x1F6D2),  // 🛒 shopping cart
        Emoji.ofCodePoint(0x1F381),  // 🎁 gift
        Emoji.ofCodePoint(0x1F388),  // 🎈 balloon
        Emoji.ofCodePoint(0x1F38F),  // 🎏 carp streamer
        Emoji.ofCodePoint(0x1F380),  // 🎀 ribbon
        Emoji.ofCodePoint(0x1F38A),  // 🎊 confetti ball
        Emoji.ofCodePoint(0x1F389),  // 🎉 party popper
        Emoji.ofCodePoint(0x1F38E),  // 🎎 dolls
        Emoji.ofCodePoint(0x1F3EE),  // 🏮 red paper lantern
        Emoji.ofCodePoint(0x1F390),  // 🎐 wind chime
        Emoji.ofCodePoint(0x1F9E7),  // 🧧 red envelope
        Emoji.ofCodePoint(0x2709),   // ✉ envelope
        Emoji.ofCodePoint(0x1F4E9),  // 📩 envelope with arrow
        Emoji.ofCodePoint(0x1F4E8),  // 📨 incoming envelope
        Emoji.ofCodePoint(0x1F4E7),  // 📧 e-mail
        Emoji.ofCodePoint(0x1F48C),  // 💌 love letter
        Emoji.ofCodePoint(0x1F4E5),  // 📥 inbox tray
        Emoji.ofCodePoint(0x1F4E4),  // 📤 outbox tray
        Emoji.ofCodePoint(0x1F4E6),  // 📦 package
        Emoji.ofCodePoint(0x1F3F7),  // 🏷 label
        Emoji.ofCodePoint(0x1F4EA),  // 📪 closed mailbox with lowered flag
        Emoji.ofCodePoint(0x1F4EB),  // 📫 closed mailbox with raised flag
        Emoji.ofCodePoint(0x1F4EC),  // 📬 open mailbox with raised flag
        Emoji.ofCodePoint(0x1F4ED),  // 📭 open mailbox with lowered flag
        Emoji.ofCodePoint(0x1F4EE),  // 📮 postbox
        Emoji.ofCodePoint(0x1F4EF),  // 📯 postal horn
        Emoji.ofCodePoint(0x1F4DC),  // 📜 scroll
        Emoji.ofCodePoint(0x1F4C3),  // 📃 page with curl
        Emoji.ofCodePoint(0x1F4C4),  // 📄 page facing up
        Emoji.ofCodePoint(0x1F4D1),  // 📑 bookmark tabs
        Emoji.ofCodePoint(0x1F9FE),  // 🧾 receipt
        Emoji.ofCodePoint(0x1F4CA),  // 📊 bar chart
        Emoji.ofCodePoint(0x1F4C8),  // 📈 chart increasing
        Emoji.ofCodePoint(0x1F4C9),  // 📉 chart decreasing
        Emoji.ofCodePoint(0x1F5D2),  // 🗒 spiral notepad
        Emoji.ofCodePoint(0x1F5D3),  // 🗓 spiral calendar
        Emoji.ofCodePoint(0x1F4C6),  // 📆 tear-off calendar
        Emoji.ofCodePoint(0x1F4C5),  // 📅 calendar
        Emoji.ofCodePoint(0x1F5D1),  // 🗑 wastebasket
        Emoji.ofCodePoint(0x1F4C7),  // 📇 card index
        Emoji.ofCodePoint(0x1F5C3),  // 🗃 card file box
        Emoji.ofCodePoint(0x1F5F3),  // 🗳 ballot box
        Emoji.ofCodePoint(0x1F5C4),  // 🗄 file cabinet
        Emoji.ofCodePoint(0x1F4CB),  // 📋 clipboard
        Emoji.ofCodePoint(0x1F4C1),  // 📁 file folder
        Emoji.ofCodePoint(0x1F4C2),  // 📂 open file folder
        Emoji.ofCodePoint(0x1F5C2),  // 🗂 card index dividers
        Emoji.ofCodePoint(0x1F5DE),  // 🗞 rolled-up newspaper
        Emoji.ofCodePoint(0x1F4F0),  // 📰 newspaper
        Emoji.ofCodePoint(0x1F4D3),  // 📓 notebook
        Emoji.ofCodePoint(0x1F4D4),  // 📔 notebook with decorative cover
        Emoji.ofCodePoint(0x1F4D2),  // 📒 ledger
        Emoji.ofCodePoint(0x1F4D5),  // 📕 closed book
        Emoji.ofCodePoint(0x1F4D7),  // 📗 green book
        Emoji.ofCodePoint(0x1F4D8),  // 📘 blue book
        Emoji.ofCodePoint(0x1F4D9),  // 📙 orange book
        Emoji.ofCodePoint(0x1F4DA),  // 📚 books
        Emoji.ofCodePoint(0x1F4D6),  // 📖 open book
        Emoji.ofCodePoint(0x1F516),  // 🔖 bookmark
        Emoji.ofCodePoint(0x1F9F7),  // 🧷 safety pin
        Emoji.ofCodePoint(0x1F517),  // 🔗 link
        Emoji.ofCodePoint(0x1F4CE),  // 📎 paperclip
        Emoji.ofCodePoint(0x1F587),  // 🖇 linked paperclips
        Emoji.ofCodePoint(0x1F4D0),  // 📐 triangular ruler
        Emoji.ofCodePoint(0x1F4CF),  // 📏 straight ruler
        Emoji.ofCodePoint(0x1F9EE),  // 🧮 abacus
        Emoji.ofCodePoint(0x1F4CC),  // 📌 pushpin
        Emoji.ofCodePoint(0x1F4CD),  // 📍 round pushpin
        Emoji.ofCodePoint(0x2702),   // ✂ scissors
        Emoji.ofCodePoint(0x1F58A),  // 🖊 pen
        Emoji.ofCodePoint(0x1F58B),  // 🖋 fountain pen
        Emoji.ofCodePoint(0x2712),   // ✒ black nib
        Emoji.ofCodePoint(0x1F58C),  // 🖌 paintbrush
        Emoji.ofCodePoint(0x1F58D),  // 🖍 crayon
        Emoji.ofCodePoint(0x1F4DD),  // 📝 memo
        Emoji.ofCodePoint(0x270F),   // ✏ pencil
        Emoji.ofCodePoint(0x1F50D),  // 🔍 left-pointing magnifying glass
        Emoji.ofCodePoint(0x1F50E),  // 🔎 right-pointing magnifying glass
        Emoji.ofCodePoint(0x1F50F),  // 🔏 locked with pen
        Emoji.ofCodePoint(0x1F510),  // 🔐 locked with key
        Emoji.ofCodePoint(0x1F512),  // 🔒 locked
        Emoji.ofCodePoint(0x1F513),  // 🔓 unlocked
        Emoji.ofCodePoint(0x1F9F6),  // 🧶 yarn
        Emoji.ofCodePoint(0x1F9F5),  // 🧵 thread
        Emoji.ofCodePoint(0x1F9E5),  // 🧥 coat
        Emoji.ofCodePoint(0x1F97C),  // 🥼 lab coat
        Emoji.ofCodePoint(0x1F45A),  // 👚 woman's clothes
        Emoji.ofCodePoint(0x1F455),  // 👕 t-shirt
        Emoji.ofCodePoint(0x1F456),  // 👖 jeans
        Emoji.ofCodePoint(0x1F454),  // 👔 necktie
        Emoji.ofCodePoint(0x1F457),  // 👗 dress
        Emoji.ofCodePoint(0x1F459),  // 👙 bikini
        Emoji.ofCodePoint(0x1F458),  // 👘 kimono
        Emoji.ofCodePoint(0x1F97F),  // 🥿 flat shoe
        Emoji.ofCodePoint(0x1F484),  // 💄 lipstick
        Emoji.ofCodePoint(0x1F460),  // 👠 high-heeled shoe
        Emoji.ofCodePoint(0x1F461),  // 👡 woman's sandal
        Emoji.ofCodePoint(0x1F462),  // 👢 woman's boot
        Emoji.ofCodePoint(0x1F45E),  // 👞 man's shoe
        Emoji.ofCodePoint(0x1F45F),  // 👟 running shoe
        Emoji.ofCodePoint(0x1F97E),  // 🥾 hiking boot
        Emoji.ofCodePoint(0x1F9E6),  // 🧦 socks
        Emoji.ofCodePoint(0x1F9E4),  // 🧤 gloves
        Emoji.ofCodePoint(0x1F9E3),  // 🧣 scarf
        Emoji.ofCodePoint(0x1F3A9),  // 🎩 top hat
        Emoji.ofCodePoint(0x1F9E2),  // 🧢 billed cap
        Emoji.ofCodePoint(0x1F452),  // 👒 woman's hat
        Emoji.ofCodePoint(0x1F393),  // 🎓 graduation cap
        Emoji.ofCodePoint(0x26D1),   // ⛑ rescue worker's helmet
        Emoji.ofCodePoint(0x1F451),  // 👑 crown
        Emoji.ofCodePoint(0x1F48D),  // 💍 ring
        Emoji.ofCodePoint(0x1F45D),  // 👝 clutch bag
        Emoji.ofCodePoint(0x1F45B),  // 👛 purse
        Emoji.ofCodePoint(0x1F45C),  // 👜 handbag
        Emoji.ofCodePoint(0x1F4BC),  // 💼 briefcase
        Emoji.ofCodePoint(0x1F392),  // 🎒 backpack
        Emoji.ofCodePoint(0x1F9F3),  // 🧳 luggage
        Emoji.ofCodePoint(0x1F453),  // 👓 glasses
        Emoji.ofCodePoint(0x1F576),  // 🕶 sunglasses
        Emoji.ofCodePoint(0x1F97D),  // 🥽 goggles
        Emoji.ofCodePoint(0x1F302)   // 🌂 closed umbrella
    )
}
