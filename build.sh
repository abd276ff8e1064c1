set -e
mvn -q dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=target/aar
cd target; C=../node_modules/@capacitor/android/capacitor/src/main; T=classes/com/android/tools
mkdir -p gen $T; cp -r ../src/main/java/. $C/java/. gen
for a in aar/*.aar; do d=${a%.aar}; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d classes
 [ -d $d/res ] && S="$S -S $d/res" && P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml); done
sed -i 's/<id name=/<item type="id" name=/' aar/*/res/values/values.xml
aapt p -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -S $C/res $S -A $C/assets -J gen --custom-package com.getcapacitor.android --extra-packages ${P#:} -F r.apk
printf "android_resource_apk=target/r.apk\nandroid_merged_manifest=src/main/AndroidManifest.xml\n" > $T/test_config.properties
cd ..; mvn -q test
