#!/bin/sh
# Unpacks the AARs' classes and resources, then links the app's and their resources with
# Debian's aapt into R classes and target/resources.ap_ (read by Robolectric).
set -e
cd target
S=; X=
for a in aar/*.aar; do
  n=$(basename $a .aar)
  mkdir -p lib/$n
  unzip -qo $a -d lib/$n
  [ -f lib/$n/classes.jar ] && unzip -qo lib/$n/classes.jar -d classes
  if [ -d lib/$n/res ]; then S="$S -S lib/$n/res"; X="$X:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' lib/$n/AndroidManifest.xml)"; fi
done
# Debian's aapt rejects <id name="x"/> in values files
find lib -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "${X#:}" -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
