#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: their classes go on the class path (test-only ones beside the
# tests), their res/ to aapt, which writes R for the app and each library and the resource package Robolectric loads.
set -e
cd target
rm -rf aar-x generated-sources/r && mkdir -p aar-x classes test-classes/com/android/tools generated-sources/r
res=() packages=()
for aar in $(find aar -name '*.aar' | sort); do
    dir=aar-x/$(basename "$aar" .aar)-$(echo "$aar" | md5sum | cut -c1-6)
    unzip -q -o "$aar" -d "$dir"
    case "$aar" in
        aar/androidx/test/*) unzip -q -o "$dir/classes.jar" -d test-classes ;;
        *) unzip -q -o "$dir/classes.jar" -d classes
           [ -d "$dir/res" ] && res+=(-S "$dir/res")
           [ -s "$dir/R.txt" ] && packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")) ;;
    esac
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r --extra-packages "$extra" -F app.ap_
echo "android_resource_apk=$PWD/app.ap_" > test-classes/com/android/tools/test_config.properties
