#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): makes the Android libraries and resources usable.

1. Unpacks each AAR that Maven copied to target/aar-files, and unzips its classes.jar (and libs/*.jar) into target/classes, so javac and
   surefire see them (Maven puts no AAR on a class path); test-only AARs go to target/test-classes.
2. Rewrites each AAR's res/ so Debian's aapt (1) accepts it against the framework-res.apk it knows.
3. Runs one aapt over src/main/res and every AAR's res: R for the app, the app's other R packages and
   every library package in one id space (target/generated-sources/r), and the resource APK
   (target/resources.ap_) that Robolectric reads through com/android/tools/test_config.properties.
Skips the work when nothing it reads has changed since the last run.
--target DIR: Maven's build directory (default target/). With --out DIR (after one plain run), only
R (DIR/r) and the resource APK (DIR/resources.ap_) are made, in DIR: a second build can check its
own resources beside the main one.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ARGS = dict(zip(sys.argv[1::2], sys.argv[2::2]))
TARGET = os.path.abspath(ARGS.get('--target', os.path.join(BASE, 'target')))
AAR_FILES = os.path.join(TARGET, 'aar-files')
AARS = os.path.join(TARGET, 'aar')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(BASE, 'src/main/res')
ASSETS = os.path.join(BASE, 'src/main/assets')
OUT = ARGS.get('--out')
GEN = os.path.join(OUT, 'r') if OUT else os.path.join(TARGET, 'generated-sources/r')
APK = os.path.join(OUT or TARGET, 'resources.ap_')
# The app's R under the other package names its sources import.
APP_PACKAGES = ['com.jaltetec.didgah.didgahfile', 'com.jaltetec.didgah.common', 'app', 'res',
                'app.itemselection']
TEST_ONLY = ('monitor-',)


def stamp():
    h = hashlib.sha1(open(__file__, 'rb').read())
    for root in (APP_RES, ASSETS, AAR_FILES):
        for dirpath, dirs, files in os.walk(root):
            dirs.sort()
            for f in sorted(files):
                p = os.path.join(dirpath, f)
                h.update(('%s %d %d\n' % (p, os.path.getsize(p), os.path.getmtime(p))).encode())
    h.update(open(MANIFEST, 'rb').read())
    return h.hexdigest()


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+):', out))


def unpack_classes(aar, dest):
    jars = [os.path.join(aar, 'classes.jar')] + glob.glob(os.path.join(aar, 'libs', '*.jar'))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if n.endswith('.class') and not n.startswith('META-INF/'):
                        z.extract(n, dest)


def too_new(folder):
    return any(re.fullmatch(r'v(\d+)', q) and int(q[1:]) >= 30 for q in folder.split('-')[1:])


def macros_of(res):
    macros = {}
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()))
    return macros


def put_macros(text, macros):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    while '@macro/' in text:
        text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
    return text


def rewrite_values(text, attrs, extra_attrs):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:\w+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr name="(android:\w+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%p?)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    def item(m):
        return '' if m.group(1) not in attrs else m.group(0)
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>', item, text)
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*/>', item, text)

    def styleable(m):
        body = m.group(0)

        def attr(a):
            if a.group(1) in attrs:
                return a.group(0)
            extra_attrs.add('android_' + a.group(1))
            return '<attr name="android_%s"/>' % a.group(1)
        return re.sub(r'<attr name="android:(\w+)"\s*/>', attr, body)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)


def rewrite_xml(text, attrs):
    text = text.replace('"@id/', '"@+id/')

    def attr(m):
        return m.group(0) if m.group(1) in attrs else ''
    return re.sub(r'\s+android:(\w+)="[^"]*"', attr, text)


def rewrite_res(src, dest, attrs):
    extra, macros = set(), macros_of(src)
    for folder in sorted(os.listdir(src)):
        if too_new(folder):
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dest, folder, f)
            if not f.endswith('.xml'):
                shutil.copyfile(s, d)
                continue
            text = put_macros(open(s, encoding='utf-8').read(), macros)
            if folder.startswith('values'):
                text = rewrite_values(text, attrs, extra)
            else:
                text = rewrite_xml(text, attrs)
            open(d, 'w', encoding='utf-8').write(text)
    if extra:
        os.makedirs(os.path.join(dest, 'values'), exist_ok=True)
        with open(os.path.join(dest, 'values', 'android_attrs_missing.xml'), 'w') as f:
            f.write('<resources>\n%s</resources>\n' % ''.join('  <attr name="%s"/>\n' % a for a in sorted(extra)))


def main():
    s = stamp()
    stamp_file = os.path.join(OUT or TARGET, 'resources.stamp')
    done = os.path.exists(stamp_file) and open(stamp_file).read() == s
    if done and os.path.exists(APK) and os.path.isdir(GEN):
        print('resources: up to date')
        return
    classes, test_classes = os.path.join(TARGET, 'classes'), os.path.join(TARGET, 'test-classes')
    rewritten = os.path.join(TARGET, 'aar-res')
    if not OUT:
        attrs = framework_attrs()
        shutil.rmtree(rewritten, ignore_errors=True)
        shutil.rmtree(AARS, ignore_errors=True)
        for f in glob.glob(os.path.join(AAR_FILES, '*.aar')):
            with zipfile.ZipFile(f) as z:
                z.extractall(os.path.join(AARS, os.path.basename(f)[:-4]))
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(AARS, '*'))):
        name = os.path.basename(aar)
        if not OUT:
            unpack_classes(aar, test_classes if name.startswith(TEST_ONLY) else classes)
        if name.startswith(TEST_ONLY):
            continue
        manifest = os.path.join(aar, 'AndroidManifest.xml')
        dest = os.path.join(rewritten, name)
        if not OUT and os.path.isdir(os.path.join(aar, 'res')) and os.listdir(os.path.join(aar, 'res')):
            rewrite_res(os.path.join(aar, 'res'), dest, attrs)
        if os.path.isdir(dest):
            res_dirs.append(dest)
            packages.append(re.search(r'package="([^"]+)"', open(manifest).read()).group(1))
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ['aapt', 'package', '-f', '-m', '-J', GEN, '-M', MANIFEST, '-S', APP_RES]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    cmd += ['--auto-add-overlay', '--extra-packages', ':'.join(APP_PACKAGES + packages),
            '-I', FRAMEWORK, '-F', APK]
    r = subprocess.run(cmd, capture_output=True, text=True)
    sys.stdout.write(r.stdout)
    sys.stderr.write(r.stderr)
    if r.returncode:
        sys.exit(r.returncode)
    if OUT:
        open(stamp_file, 'w').write(s)
        return
    config = os.path.join(test_classes, 'com/android/tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (APK, MANIFEST, 'com.jaltetec.didgah.ess'))
    open(stamp_file, 'w').write(s)


if __name__ == '__main__':
    main()
