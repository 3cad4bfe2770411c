#!/bin/sh
# Unpacks the library aars (classes into target/classes, res into target/aar-res), rewrites their res
# so that Debian's aapt v1 reads them, then makes R and the resource apk in one aapt call.
set -e
rm -rf target/aar-res
mkdir -p target/generated-sources/r target/classes target/aar-res
for f in target/aar/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p target/aar-res/$n
  (cd target/aar-res/$n && jar xf ../../aar/$n.aar)
  if [ -f target/aar-res/$n/classes.jar ]; then (cd target/classes && jar xf ../aar-res/$n/classes.jar); fi
done
find target/aar-res -path "*/res/values*/*.xml" | xargs sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
find target/aar-res -path "*/res/layout*/*.xml" | xargs sed -i 's#"@id/#"@+id/#g'
S=""; P="com.cssq.base:com.hncj.android.ad.core:com.qq.e:com.kwad.sdk"
[ -d stubs/res ] && S="-S stubs/res"
for d in target/aar-res/*; do
  if [ -d $d/res ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$P" -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
