#!/usr/bin/env python3
"""Finds the main sources that don't compile yet and writes them into pom.xml's excludes list, and
the tests that don't compile without them into its testExcludes list.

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


def fixpoint(left, cp, classes, extra=()):
    """Drops files with errors until the rest compiles into classes; returns what is left."""
    sources = classes + '.txt'
    while True:
        shutil.rmtree(classes, ignore_errors=True)
        with open(sources, 'w') as f:
            f.write('\n'.join(left + list(extra)) + '\n')
        r = subprocess.run(['javac', '-d', classes, '-cp', cp, '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                            '--release', '17', '-proc:none', '-nowarn', '@' + sources],
                           capture_output=True, text=True)
        bad = {os.path.relpath(m) for m in re.findall(r'^(\S+\.java):\d+: error:', r.stderr, re.M)}
        print('%d files, %d with errors' % (len(left), len(bad)), file=sys.stderr)
        if r.returncode == 0 or not bad:
            if r.returncode:
                sys.exit(r.stderr)
            return left
        left = [f for f in left if os.path.relpath(f) not in bad]


def write(marker, tag, paths):
    pom = open('pom.xml').read()
    block = ''.join('            <%s>%s</%s>\n' % (tag, f, tag) for f in paths)
    pom = re.sub(r'(<!-- %s:[^\n]*-->\n)(?:\s*<%s>[^<]*</%s>\n)*' % (marker, tag, tag),
                 lambda m: m.group(1) + block, pom)
    open('pom.xml', 'w').write(pom)


left = fixpoint(sorted(files), cp, os.path.join(out, 'classes'), gen)
excluded = sorted(set(files) - set(left))
write('EXCLUDES', 'exclude', [re.sub(r'^(src/main/java|stubs)/', '', f) for f in excluded])
print('%d of %d files excluded' % (len(excluded), len(files)))
test_cp_file = 'target/test-classpath.txt'
if not os.path.exists(test_cp_file):
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.includeScope=test',
                    '-Dmdep.outputFile=' + test_cp_file], check=True)
tests = sorted(os.path.join(d, f) for d, _, fs in os.walk('src/test/java') for f in fs if f.endswith('.java'))
test_cp = os.path.join(out, 'classes') + ':target/classes:' + open(test_cp_file).read().strip()
kept = fixpoint(tests, test_cp, os.path.join(out, 'test-classes')) if tests else []
write('TEST-EXCLUDES', 'testExclude', [f[len('src/test/java/'):] for f in sorted(set(tests) - set(kept))])
print('%d of %d tests excluded' % (len(tests) - len(kept), len(tests)))
