#!/bin/bash
# Run by Maven in generate-sources with the target folder: puts the classes of the AARs that
# maven-dependency-plugin copied into target/aar on the classpath, makes R with Debian's aapt and
# tells Robolectric where the compiled resources are.
set -e
target=$1
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for aar in "$target"/aar/*.aar; do
	name=$(basename "$aar" .aar)
	case $name in
		monitor-*|espresso-idling-resource-*) out=$target/test-classes ;;
		*) out=$target/classes ;;
	esac
	rm -rf "$target/aar/$name" && unzip -qo "$aar" -d "$target/aar/$name"
	unzip -qo "$target/aar/$name/classes.jar" -d "$out"
done
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat \
	-M AndroidManifest.xml -S res -S "$target"/aar/appcompat-v7-*/res -A assets \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J "$target/generated-sources/r" -F "$target/resources.ap_"
printf 'android_resource_apk=%s\nandroid_custom_package=com.a2z.sprit.channelview\n' "$target/resources.ap_" \
	> "$target/test-classes/com/android/tools/test_config.properties"
