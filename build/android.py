#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unzips each resolved AAR (target/aar-*.txt, written by dependency:build-classpath) into target/aars/,
   and its classes.jar and libs/*.jar into target/classes; patches the AAPT2-only syntax aapt v1 rejects.
2. Mirrors src/main/java and stubs/ into target/sources, less the excluded sources (pom: excluded.sources).
3. Runs aapt once: R.java for the app, its aliases and every library package, and target/resources.ap_.
4. Compiles the R classes into target/classes (only when they changed, removing the app and test classes built on the old ones).
usage: android.py BASEDIR FRAMEWORK_RES_APK [EXCLUDED...]
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

base, framework = sys.argv[1], sys.argv[2]
excluded = set(' '.join(sys.argv[3:]).split())
target = os.path.join(base, 'target')
classes = os.path.join(target, 'classes')
aars_dir = os.path.join(target, 'aars')
APP = 'com.camera.xiangji.rcone'
ALIASES = ['com.iimbi.gxinj.aaen', 'com.drawing.board.app']
os.makedirs(classes, exist_ok=True)


def aar_files():
    seen = []
    for name in ('aar-runtime.txt', 'aar-test.txt'):
        path = os.path.join(target, name)
        if os.path.exists(path):
            for f in open(path).read().strip().split(os.pathsep):
                if f and f not in seen:
                    seen.append(f)
    return seen


def unjar(data, dest):
    with zipfile.ZipFile(data) as z:
        for n in z.namelist():
            if n.endswith('/') or n.upper().startswith('META-INF/') and not n.endswith('.kotlin_module'):
                continue
            # kotlinc 1.7 cannot read the module file of a Kotlin 2 library (metadata version 2.x after its length)
            if n.endswith('.kotlin_module') and z.read(n)[4:8] == b'\0\0\0\2':
                continue
            z.extract(n, dest)


def patch_res(res):
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            text = orig = open(p, encoding='utf-8').read()
            if os.path.basename(root).startswith('values'):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe_attrs, text, flags=re.S)
            elif os.path.basename(root).startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            if text != orig:
                open(p, 'w', encoding='utf-8').write(text)


def dedupe_attrs(m):
    seen, out = set(), []
    for part in re.split(r'(<attr\b[^>]*?/>)', m.group(0)):
        name = re.match(r'<attr\b[^>]*name="([^"]+)"', part)
        if name and part.endswith('/>'):
            if name.group(1) in seen:
                continue
            seen.add(name.group(1))
            if name.group(1).startswith('android:'):
                part = re.sub(r'\s+format="[^"]*"', '', part)
        out.append(part)
    return ''.join(out)


res_dirs, packages = [], []
for aar in aar_files():
    dest = os.path.join(aars_dir, os.path.basename(aar)[:-4])
    if not os.path.exists(os.path.join(dest, '.done')):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        libs = os.path.join(dest, 'libs')
        jars = [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')] if os.path.isdir(libs) else []
        for jar in [os.path.join(dest, 'classes.jar')] + jars:
            if os.path.exists(jar):
                unjar(jar, classes)
        if os.path.isdir(os.path.join(dest, 'res')):
            patch_res(os.path.join(dest, 'res'))
        open(os.path.join(dest, '.done'), 'w').close()
    rtxt = os.path.join(dest, 'R.txt')
    if os.path.isdir(os.path.join(dest, 'res')):
        res_dirs.append(os.path.join(dest, 'res'))
    if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(dest, 'AndroidManifest.xml')).read()).group(1)
        if pkg not in packages:
            packages.append(pkg)

# target/sources: the compiled source tree
sources = os.path.join(target, 'sources')
shutil.rmtree(sources, ignore_errors=True)
for root_name in ('src/main/java', 'stubs'):
    root = os.path.join(base, root_name)
    for d, _, files in os.walk(root):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), root)
            if rel in excluded or f.endswith('.md'):
                continue
            out = os.path.join(sources, rel)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            os.symlink(os.path.join(d, f), out)

gen = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-S', os.path.join(base, 'src/main/res')]
for r in res_dirs:
    cmd += ['-S', r]
if os.path.isdir(os.path.join(base, 'src/main/assets')):
    cmd += ['-A', os.path.join(base, 'src/main/assets')]
cmd += ['-I', framework, '--custom-package', APP, '--extra-packages', ':'.join(ALIASES + packages),
        '-J', gen, '-F', os.path.join(target, 'resources.ap_')]
subprocess.run(cmd, check=True)

r_files = sorted(os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f.endswith('.java'))
digest = hashlib.sha1(b''.join(open(f, 'rb').read() for f in r_files)).hexdigest()
stamp = os.path.join(target, 'r-classes.sha1')
if not os.path.exists(stamp) or open(stamp).read() != digest:
    # javac inlines the R constants: classes compiled against the old R must be compiled again
    for d, _, fs in os.walk(sources):
        for f in fs:
            stem = os.path.join(classes, os.path.relpath(d, sources), f.rsplit('.', 1)[0])
            for c in glob.glob(glob.escape(stem) + '.class') + glob.glob(glob.escape(stem) + '$*.class'):
                os.remove(c)
    shutil.rmtree(os.path.join(target, 'test-classes'), ignore_errors=True)
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-d', classes] + r_files, check=True)
    open(stamp, 'w').write(digest)
