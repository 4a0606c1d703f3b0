# Called by Maven (generate-sources) with the build directory: unpacks the AARs that Maven copied,
# puts their classes on the class path, and makes R and the resource package with Debian's aapt.
set -e
B=$1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/gen" "$B/classes" "$B/test-classes/com/android/tools" "$B/aar/main" "$B/aar/test"
unpack() { # $1 = folder of AARs, $2 = where their classes go; prints -S for each res folder
    find "$1" -name '*.aar' | sort | while read -r aar; do
        d="$B/aar-unpacked/${aar#$1/}"
        mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
        for jar in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
        done
        [ -d "$d/res" ] && echo "-S $d/res"
    done
}
RES=$(unpack "$B/aar/main" "$B/classes")
unpack "$B/aar/test" "$B/test-classes" > /dev/null
aapt package -f -m --auto-add-overlay -J "$B/gen" -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -A src/main/assets -I "$FRAMEWORK" -F "$B/resources.ap_" \
    --extra-packages android.support.compat:android.support.v7.recyclerview:android.support.v7.cardview:android.support.coordinatorlayout:com.paginate
cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=net.beeway.report
EOF
