#!/bin/sh
# Small data for the replacement server (stand-in for the app's own server): builds the plain card
# plug-in package (AndroidManifest.xml and java/, written for this project) with the given version
# code. The class files ride in the package as in a jar: the app runs on the JVM host here.
# From the project root, after `mvn compile`:
#   sh stubs/card_plugin/build.sh 2 stubs/server/data/files/plugin/plain-card.apk   (the server's)
#   sh stubs/card_plugin/build.sh 1 src/test/resources/partner/plain-card-1.apk     (a partner's older build)
set -e
version=$1
out=$2
here=$(dirname "$0")
tmp=$(mktemp -d)
mkdir "$tmp/classes"
javac --release 17 -nowarn -d "$tmp/classes" \
    -cp "target/classes:$(ls "$HOME"/.m2/repository/org/robolectric/android-all/*/android-all-*.jar | head -n 1)" \
    "$here"/java/com/selrorix/plugin/card/plain/*.java
aapt package -f -M "$here/AndroidManifest.xml" --version-code "$version" --version-name "$version" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$tmp/card.apk"
(cd "$tmp/classes" && zip -q -X -r ../card.apk .)
mkdir -p "$(dirname "$out")"
cp "$tmp/card.apk" "$out"
rm -rf "$tmp"
