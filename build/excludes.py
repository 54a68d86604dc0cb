#!/usr/bin/env python3
"""Finds the main sources that don't compile yet and writes them into pom.xml's excludes list.

Compiles src/main/java and stubs/ with javac, drops every file with an error, and repeats until
what is left compiles (a file that needs a dropped one falls out in the next round). Needs one
Maven build first (the libraries in target/classes); R and classes go to DIR.
Use: python3 build/excludes.py [DIR]    (DIR default: target/excludes)
"""
import os, re, shutil, subprocess, sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ROOTS = ['src/main/java', 'stubs']
os.chdir(BASE)
out = sys.argv[1] if len(sys.argv) > 1 else 'target/excludes'
subprocess.run([sys.executable, 'build/resources.py', '--out', out], check=True)
cp_file = 'target/classpath.txt'
if not os.path.exists(cp_file):
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file], check=True)
cp = 'target/classes:' + open(cp_file).read().strip()
files = []
for root in ROOTS:
    for d, _, fs in os.walk(root):
        files += [os.path.join(d, f) for f in fs if f.endswith('.java')]
gen = []
for d, _, fs in os.walk(os.path.join(out, 'r')):
    gen += [os.path.join(d, f) for f in fs if f.endswith('.java')]
left, sources = sorted(files), os.path.join(out, 'sources.txt')
while True:
    shutil.rmtree(os.path.join(out, 'classes'), ignore_errors=True)
    with open(sources, 'w') as f:
        f.write('\n'.join(left + gen) + '\n')
    r = subprocess.run(['javac', '-d', os.path.join(out, 'classes'), '-cp', cp, '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                        '--release', '17', '-proc:none', '-nowarn', '@' + sources],
                       capture_output=True, text=True)
    bad = {os.path.relpath(m) for m in re.findall(r'^(\S+\.java):\d+: error:', r.stderr, re.M)}
    print('%d files, %d with errors' % (len(left), len(bad)), file=sys.stderr)
    if r.returncode == 0 or not bad:
        if r.returncode:
            sys.exit(r.stderr)
        break
    left = [f for f in left if os.path.relpath(f) not in bad]
excluded = sorted(set(files) - set(left))
rel = [re.sub(r'^(src/main/java|stubs)/', '', f) for f in excluded]
pom = open('pom.xml').read()
block = ''.join('            <exclude>%s</exclude>\n' % f for f in rel)
pom = re.sub(r'(<!-- EXCLUDES:[^\n]*-->\n)(?:\s*<exclude>[^<]*</exclude>\n)*', lambda m: m.group(1) + block, pom)
open('pom.xml', 'w').write(pom)
print('%d of %d files excluded' % (len(excluded), len(files)))
