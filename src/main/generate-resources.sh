#!/usr/bin/env bash
# Makes the placeholder assets in src/main/assets (one solid shape each, buttons and headers with their
# word, short plain tones, the font a copy of Debian's DejaVuSans-Bold), then target/r/.../R.java and
# target/carracing.ap_ with aapt. Needs aapt, android-framework-res, imagemagick, sox, libsox-fmt-mp3 and
# fonts-dejavu-core.
set -e
cd "$(dirname "$0")/../.."
mkdir -p target/r src/main/assets/gfx src/main/assets/sounds src/main/assets/fonts
cp /usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf src/main/assets/fonts/csmb.ttf
cd src/main/assets/gfx
box() { /usr/bin/convert -size "$2" xc:"$3" -strip "$1"; }
btn() { /usr/bin/convert -size "$2" xc:"$3" -font DejaVu-Sans-Bold -fill "$4" -pointsize "$6" -gravity center \
	-annotate 0 "$5" -strip "$1"; }
box splash.png 480x800 '#10306a'
box roadbg.jpg 480x800 '#555555'
box roadstrip.png 10x100 white
box maincar.png 56x110 '#d01818'
box car1.png 56x110 '#1e50dc'
box car2.png 56x110 '#e6c81e'
box car3.png 56x110 '#8c28b4'
box car4.png 56x110 '#ff69b4'
box car5.png 72x180 '#14a0a0'
box lefttree.png 48x100 '#1e8c28'
box bng.png 160x100 '#ff8c00'
box headerbar.jpg 480x80 '#222222'
btn helpto.png 440x240 '#f0f0dc' black 'Tilt to steer,
dodge the cars' 30
for b in btnplay:PLAY btnhelp:HOW-TO btnok:OK btnresume:RESUME btnrestart:RESTART btnhome:MENU; do
	btn "${b%%:*}.png" 240x80 '#1a6e2a' white "${b#*:}" 32
done
btn btnexit.png 240x80 '#a01c1c' white QUIT 32
btn btnon.png 100x80 '#22aa44' white ON 32
btn btnoff.png 100x80 '#777777' black OFF 32
btn btnpause.png 56x56 white black II 28
btn btnshare.png 56x56 '#2060c0' white SHARE 12
btn headermenu.png 240x80 '#ffcc00' black 'CAR RACING' 30
btn sharescore.png 240x80 '#ffcc00' black 'SHARE SCORE' 26
btn headerbest.png 120x50 '#ffcc00' black BEST 26
btn headerscoreover.png 120x50 '#ffcc00' black SCORE 26
cd ../sounds
sox -n -r 22050 car.mp3 synth 1 sawtooth 90 vol 0.5
sox -n -r 22050 car.wav synth 1 sawtooth 120 vol 0.5
sox -n -r 22050 tap.ogg synth 0.08 sine 880 vol 0.5
sox -n -r 22050 blast.mp3 synth 0.6 brownnoise vol 0.8
cd ../../../..
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/carracing.ap_
