#!/bin/sh
# Android part of the Maven build, run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin copied every AAR of the dependency tree to target/aar/.
# Arguments (optional): more packages that need an R class (e.g. androidx.work).
#  0. src/main/java is hard-linked into target/src, less the files that not-built.txt lists
#     (a path under src/main/java a line): both compilers read target/src;
#  1. each AAR's classes.jar (and libs/*.jar) is unzipped into target/classes;
#  2. aapt (v1) links src/main/res + every AAR's res/ against the API 29 framework into
#     target/app.ap_ and writes the app's R.java; each AAR package (and each argument) gets
#     an R whose inner classes extend the app's, so library code finds the same final ids;
#  3. Robolectric is told where apk and manifest are (com/android/tools/test_config.properties).
# Needs: apt-get install aapt android-framework-res unzip gcc
set -e
cd "$(dirname "$0")"
T=$PWD/target; A=$T/aar; G=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/src
cp -al src/main/java $T/src
(cd $T/src && sed -e 's/#.*//' -e '/^ *$/d' ../../not-built.txt | xargs -r rm -f)
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
rm -rf $G $A/x
mkdir -p $A/x $G $T/classes $T/test-classes/com/android/tools
S=""; P="$*"
for f in $A/*.aar; do
  d=$A/x/$(basename $f .aar)
  unzip -qo $f classes.jar 'libs/*' AndroidManifest.xml 'res/*' -d $d 2>/dev/null || true
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d $d/res ]; then S="$S -S $d/res"; fi
  P="$P $(pkg $d/AndroidManifest.xml)"
done
# aapt2-only syntax in AAR resources -> aapt v1 equivalents: <id name=x/>, format= on an
# android: attr inside a styleable, a percentage <dimen>, "@id/x" used before "@+id/x".
find $A/x -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
  -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
  -e 's|<dimen name="([^"]*)">([0-9.]+%)</dimen>|<item type="dimen" format="fraction" name="\1">\2</item>|g' {} +
find $A/x -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
# The first -S wins; later ones are overlays.
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
  -S src/main/res $S $([ -d src/main/assets ] && echo -A src/main/assets) -I $FW -J $G -F $T/app.ap_
APP=$(pkg src/main/AndroidManifest.xml)
R=$G/$(echo $APP | tr . /)/R.java
sed -i 's/public static final class /public static class /' $R
TYPES=$(sed -n 's/^ *public static class \([a-z]*\) {.*/\1/p' $R)
for p in $(echo $P | tr ' ' '\n' | sort -u); do
  if [ "$p" = "$APP" ]; then continue; fi
  # a package whose R classes the sources hold already (com.airbnb.lottie's R$styleable) keeps them
  if ls src/main/java/$(echo $p | tr . /)/R\$* >/dev/null 2>&1; then continue; fi
  mkdir -p $G/$(echo $p | tr . /)
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APP.R.$t {}"; done
    echo "}"; } > $G/$(echo $p | tr . /)/R.java
done
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/app.ap_" > $T/test-classes/com/android/tools/test_config.properties
# 4. the native renderer's stand-in: an empty littie-lib for System.loadLibrary under the host
mkdir -p $T/native
gcc -shared -fPIC -o $T/native/liblittie-lib.so stubs/native/littie-lib.c
