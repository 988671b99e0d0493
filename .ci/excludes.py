#!/usr/bin/env python3
"""Usage: python3 .ci/excludes.py . [--write]  (after: mvn -B -q clean generate-sources)
Compiles every src/main/java file of REPO (with R, stubs/*) with javac, drops the files that fail, repeats until
the rest compiles; prints the files that stay out; with --write rewrites the pom's compiler <excludes> to them.
Needs `mvn -q generate-sources` (R classes, AAR classes in target/classes) run first in REPO."""
import subprocess, sys, re, os, glob, tempfile
repo=os.path.abspath(sys.argv[1]); write='--write' in sys.argv
os.chdir(repo)
cpf='target/cp.txt'
if not os.path.exists(cpf) or os.path.getmtime(cpf) < os.path.getmtime('pom.xml'):
    subprocess.run(['mvn','-q','-B','dependency:build-classpath','-Dmdep.outputFile='+cpf],check=True,stdout=subprocess.DEVNULL)
cp=open(cpf).read().strip()+':target/classes'
allf=sorted(subprocess.run(['bash','-c','cd src/main/java && find . -name "*.java" | sed "s|^\\./||"'],capture_output=True,text=True).stdout.split())
keep=set(l.strip() for l in open('.ci/keep-out.txt') if l.strip()) if os.path.exists('.ci/keep-out.txt') else set()
cands=[f for f in allf if f not in keep]
extra=[]
for d in ['target/generated-sources/r','stubs/sdk','stubs/cloud','stubs/devices']:
    extra+=glob.glob(d+'/**/*.java',recursive=True)
out=tempfile.mkdtemp(); lst=os.path.join(out,'files')
rnd=0; log=[]
while True:
    rnd+=1
    open(lst,'w').write('\n'.join(['src/main/java/'+c for c in cands]+extra))
    r=subprocess.run(['javac','-nowarn','-Xmaxerrs','100000','-proc:none','-d',out+'/c','-cp',cp,'-encoding','UTF-8','@'+lst],capture_output=True,text=True)
    bad=set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error',r.stderr,re.M))
    other=sorted(b for b in bad if not b.startswith('src/main/java/'))
    if other:
        print('ERRORS OUTSIDE src/main/java (fix these first):',file=sys.stderr); print(r.stderr[:6000],file=sys.stderr); sys.exit(2)
    badc=set(b[len('src/main/java/'):] for b in bad)
    print('round %d: %d files, %d with errors'%(rnd,len(cands),len(badc)),file=sys.stderr)
    if not badc: break
    if rnd==1: open('target/first-round-errors.txt','w').write(r.stderr)
    cands=[c for c in cands if c not in badc]
ex=[f for f in allf if f not in set(cands)]
print('\n'.join(ex))
print('%d compile, %d stay out (first-round javac errors: target/first-round-errors.txt)'%(len(cands),len(ex)),file=sys.stderr)
if write:
    p=open('pom.xml').read()
    block='\n'.join('          <exclude>%s</exclude>'%f for f in ex)
    p=re.sub(r'(<excludes>\n)(.*?)(\n        </excludes></configuration></plugin>)',lambda m:m.group(1)+block+m.group(3),p,count=1,flags=re.S)
    open('pom.xml','w').write(p)
    print('pom.xml excludes rewritten',file=sys.stderr)
