#!/bin/bash
# Android resource step of the Maven build (bound to generate-sources), for Debian's aapt v1:
#  1. unpack each AAR that Maven listed (target/aars/{main,test}.list); their classes go into
#     target/classes (test AARs: target/test-classes), where javac and Surefire find them;
#  2. make the AARs' res/ readable for aapt v1 (tools/AarResFix.java);
#  3. compile src/main/res with them against Debian's framework-res.apk into target/app-resources.ap_
#     (Robolectric loads it) and write the app's R;
#  4. write one R per library package from its own R.txt with the app's numbers (tools/LibraryRGen.java).
# Usage: android-prepare.sh <basedir> <app package>
set -euo pipefail
base=$1; pkg=$2; t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "android-prepare: '$tool' missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f $framework ] || { echo "android-prepare: $framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

resdirs=(); libs=()
for scope in main test; do
  classes=$t/classes; [ $scope = test ] && classes=$t/test-classes
  mkdir -p $classes
  for aar in $(tr ':' '\n' < $t/aars/$scope.list); do
    d=$t/aars/$scope/$(basename $aar .aar)
    if [ ! -f $d/.done ] || [ $aar -nt $d/.done ]; then
      rm -rf $d && mkdir -p $d && unzip -q -o $aar -d $d
      for jar in $d/classes.jar $d/libs/*.jar; do
        [ -f $jar ] && unzip -q -o $jar -d $classes -x 'META-INF/*' && { unzip -q -o $jar 'META-INF/services/*' -d $classes 2>/dev/null || true; }
      done
      touch $d/.done
    fi
    [ $scope = main ] || continue
    [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] && resdirs+=(-S $d/res)
    if [ -s $d/R.txt ]; then
      lib=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
      libs+=("$lib=$d/R.txt")
    fi
  done
done

java $base/tools/AarResFix.java $t/aars/main/*/res

gen=$t/generated-sources/r
rm -rf $gen && mkdir -p $gen
assets=(); [ -d $base/src/main/assets ] && assets=(-A $base/src/main/assets)
aapt package -f -m --auto-add-overlay -M $base/src/main/AndroidManifest.xml -S $base/src/main/res "${resdirs[@]}" \
  "${assets[@]}" -I $framework -J $gen --output-text-symbols $t -F $t/app-resources.ap_

# logback-android reads its configuration as the class-path resource assets/logback.xml, as an APK has it; the
# Android tests and the launcher get target/apk-assets on their class path (pom.xml), the plain-JVM tests do not
mkdir -p $t/apk-assets/assets && cp $base/src/main/assets/logback.xml $t/apk-assets/assets/

java $base/tools/LibraryRGen.java $t/R.txt $gen "${libs[@]}" androidx.databinding.library=$base/tools/databinding-R.txt
