# Run by pom.xml: unpacks the AARs in target/, puts their classes on the class paths, and links
# res/ with theirs through aapt into R classes and target/resources.ap_ for Robolectric.
set -e
cd target
mkdir -p classes test-classes gen
S= P=
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  [ -d $d/res ] || continue
  sed -i 's/<id name=/<item type="id" name=/' $(find $d/res -name '*.xml')
  S="$S -S $d/res"
done
for a in test-aar/*.aar; do
  [ -e aar/${a#*/} ] || { unzip -p $a classes.jar > t.jar; unzip -qo t.jar -d test-classes; }
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J gen -F resources.ap_
javac -nowarn -d classes $(find gen -name '*.java')
