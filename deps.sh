#!/bin/sh
# Packs the classes of AARs, which Maven can't use, with R classes made from their R.txt, into
# lib/android.jar, a system dependency of pom.xml.
set -e
[ -f lib/android.jar ] && exit 0
rm -rf lib && mkdir -p lib/x lib/r && cd lib
A=androidx
while read -r g v t a; do for n in $a; do
    mvn -B -q dependency:copy -Dartifact=$g:$n:$v:$t -DoutputDirectory=aar
done; done <<LIST
$A.compose.runtime 1.7.6 aar runtime-android runtime-saveable-android
$A.compose.ui 1.7.6 aar ui-android ui-geometry-android ui-graphics-android ui-text-android ui-unit-android ui-util-android
$A.compose.foundation 1.7.6 aar foundation-android foundation-layout-android
$A.compose.animation 1.7.6 aar animation-android animation-core-android
$A.compose.material 1.7.6 aar material-android material-icons-core-android material-ripple-android
$A.activity 1.9.3 aar activity activity-compose
$A.core 1.13.1 aar core
$A.lifecycle 2.8.7 aar lifecycle-runtime-android lifecycle-viewmodel-android lifecycle-runtime-compose-android lifecycle-viewmodel-savedstate
$A.lifecycle 2.8.7 jar lifecycle-common-jvm
$A.savedstate 1.2.1 aar savedstate
$A.customview 1.0.0 aar customview-poolingcontainer
$A.emoji2 1.3.0 aar emoji2
$A.arch.core 2.2.0 aar core-runtime
$A.arch.core 2.2.0 jar core-common
$A.collection 1.4.4 jar collection-jvm
$A.test 1.8.0 aar monitor
com.google.accompanist 0.32.0 aar accompanist-insets-ui
com.google.accompanist 0.36.0 aar accompanist-systemuicontroller
org.jetbrains.kotlinx 1.7.3 jar kotlinx-coroutines-android kotlinx-coroutines-core-jvm
LIST
n=$((0x7f000000))
for f in aar/*; do
    case $f in *.jar) (cd x && jar xf ../$f) && continue ;; esac
    rm -rf t && mkdir t && (cd t && jar xf ../$f)
    for j in t/classes.jar t/libs/*.jar; do [ -f $j ] && (cd x && jar xf ../$j); done
    [ -s t/R.txt ] || continue
    n=$((n + 65536)) && mkdir r/$n
    # Ids are 0x0 in R.txt; View.setTag needs real ones, so each gets its own.
    sort -s -k2,2 t/R.txt | awk -v n=$n -v p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' t/AndroidManifest.xml) '
        BEGIN { print "package " p "; public final class R {" }
        $2 != c { print (c ? "}" : "") "public static final class " $2 " {"; c = $2 }
        { if ($4 == "0x0") $4 = n++; $2 = "public static " $1; $1 = ""; $3 = $3 " ="; print $0 ";" }
        END { print (c ? "}" : "") "}" }' > r/$n/R.java
done
javac -nowarn -d x r/*/R.java
rm -f x/META-INF/MANIFEST.MF && jar cf android.jar -C x .
