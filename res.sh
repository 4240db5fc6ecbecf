#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes) and runs aapt: R classes for the app,
# its two SDKs and each AAR with resources, and target/app.apk (with the assets) that Robolectric loads.
set -e
cd "$(dirname "$0")"
T=target
APK=$T/app.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$APK
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.melladex.qmst
EOF
if [ -f $APK ] && [ -z "$(find pom.xml res.sh src/main/AndroidManifest.xml src/main/res src/main/assets $T/aars.txt -newer $APK)" ]; then
    echo "resources up to date"
    exit 0
fi
rm -rf $T/aars && mkdir -p $T/aars
packages="com.kc.openset:com.meltara.speech.voicereadsdk"
resdirs=""
for aar in $(tr : " " < $T/aars.txt); do
    dir=$T/aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -exec sed -i -e 's#<id \(name="[^"]*"\) */>#<item type="id" \1/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' -e 's#"@id/#"@+id/#g' {} +
        resdirs="$resdirs -S $dir/res"
    fi
    if [ -s "$dir/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $resdirs -A src/main/assets \
    -J $T/generated-sources/r -F $APK --extra-packages "$packages"
