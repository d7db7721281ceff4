#!/usr/bin/env bash
# Makes the placeholder assets, R.java and the resource package, and takes androidx.test:monitor's classes
# out of its AAR in the Maven repository $1, for Robolectric.
set -e
cd "$(dirname "$0")/../.."
a=src/main/assets
mkdir -p target/r $a/gfx $a/sounds $a/fonts
cp /usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf $a/fonts/csmb.ttf
# name, size, colour[, text colour, word, point size]
img() { /usr/bin/convert -size $2 xc:"#$3" -font DejaVu-Sans-Bold -fill "#${4:-000}" -pointsize ${6:-30} -gravity center \
	-annotate 0 "$5" -strip $a/gfx/$1; }
img splash.png 480x800 10306a
img roadbg.jpg 480x800 555
img roadstrip.png 10x100 fff
img car5.png 72x180 14a0a0
img lefttree.png 48x100 1e8c28
img bng.png 160x100 ff8c00
img headerbar.jpg 480x80 222
img helpto.png 440x240 f0f0dc 000 'Tilt to steer,
dodge the cars'
for c in maincar:d01818 car1:1e50dc car2:e6c81e car3:8c28b4 car4:ff69b4; do img ${c%:*}.png 56x110 ${c#*:}; done
for b in play:PLAY help:HOW-TO ok:OK resume:RESUME restart:RESTART home:MENU; do
	img btn${b%:*}.png 240x80 1a6e2a fff ${b#*:}
done
img btnexit.png 240x80 a01c1c fff QUIT
img btnon.png 100x80 2a4 fff ON
img btnoff.png 100x80 777 000 OFF
img btnpause.png 56x56 fff 000 II
img btnshare.png 56x56 2060c0 fff SHARE 12
img headermenu.png 240x80 fc0 000 'CAR RACING'
img sharescore.png 240x80 fc0 000 'SHARE SCORE' 26
img headerbest.png 120x50 fc0 000 BEST 26
img headerscoreover.png 120x50 fc0 000 SCORE 26
for s in car.mp3:90 car.wav:120 tap.ogg:880 blast.mp3:60; do sox -n -r 22050 $a/sounds/${s%:*} synth 0.5 sine ${s#*:}; done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res -A $a \
	-I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/carracing.ap_
unzip -oq $1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar classes.jar -d target/monitor
