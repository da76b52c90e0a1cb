#!/usr/bin/env python3
"""Keeps the pom's left-out list and the README's table of left-out files in step with what compiles.

usage: python3 build/left-out.py [--all | PATH ...]
  PATH   a file or folder (relative to src/main/java) to bring back into the build
  --all  start again from every file
It compiles the sources (kotlinc, then javac) in rounds, leaves out each file that still fails with its
first error as the reason (a reason written by hand, one not ending in "(line N)", is kept),
and rewrites the pom's left-out list and the README table, where the files of a folder with the same reason share a row.
Needs one build first (`mvn -q compile`): the unpacked .aar classes, the R classes, the Kotlin compiler and the
Dagger component that the build's processor step writes (it compiles with the component once that is in the build)."""
import glob, subprocess, os, re, sys, shutil
ROOT=os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC=ROOT+'/src/main/java'; STUBS=ROOT+'/stubs'; R=ROOT+'/target/generated-sources/r'
DAGGER=ROOT+'/target/generated-sources/dagger'; COMPONENT='de/raltatia/whatsinthefoto/component/ApplicationComponent.java'
TMP=ROOT+'/target/leftout'; os.makedirs(TMP,exist_ok=True)
M=os.path.expanduser('~/.m2/repository')
if not os.path.exists(TMP+'/cp.txt') or os.path.getmtime(TMP+'/cp.txt')<os.path.getmtime(ROOT+'/pom.xml'):
    subprocess.run(['mvn','-q','-B','dependency:build-classpath','-Dmdep.outputFile='+TMP+'/cp.txt'],cwd=ROOT,check=True,capture_output=True)
# the .aar libraries' jars, not target/classes, which may still hold classes of files now left out
CP=':'.join(sorted(glob.glob(ROOT+'/target/aar/*/classes.jar')+glob.glob(ROOT+'/target/aar/*/libs/*.jar')))+':'+open(TMP+'/cp.txt').read().strip()
KOTLIN=re.search(r'<kotlin.version>([^<]+)</kotlin.version>',open(ROOT+'/pom.xml').read()).group(1)
def newest(pattern):
    found=sorted(glob.glob(M+'/'+pattern))
    if not found: sys.exit('not found in the Maven repository: '+pattern)
    return found[-1]
KCP=':'.join(newest(p) for p in [f'org/jetbrains/kotlin/kotlin-compiler/{KOTLIN}/*.jar',
    f'org/jetbrains/kotlin/kotlin-stdlib/{KOTLIN}/*.jar', f'org/jetbrains/kotlin/kotlin-script-runtime/{KOTLIN}/*.jar',
    'org/jetbrains/kotlin/kotlin-reflect/*/*.jar', 'org/jetbrains/intellij/deps/trove4j/*/*.jar',
    'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar', 'org/jetbrains/annotations/13.0/*.jar'])
pom=open(ROOT+'/pom.xml').read()
readme=open(ROOT+'/README.md').read()
reasons={}
for m in re.finditer(r'^\| (`[^|]+`) \| (.*) \|$',readme,re.M):  # a row names a file, or a folder and some of its files
    d=re.match(r'`([^`]+/)`: (.*)$',m.group(1))
    for f in ([d.group(1)+n for n in re.findall(r'`([^`]+)`',d.group(2))] if d else [m.group(1).strip('`')]): reasons[f]=m.group(2)
pomlist=[e.replace('$$$$','$$') for e in re.findall(r'<exclude name="([^"]*)"/>',pom)]
args=sys.argv[1:]
def files(root):
    out=[]
    for d,_,fs in os.walk(root):
        for f in fs:
            if f.endswith('.java') or f.endswith('.kt'): out.append(os.path.join(d,f))
    return out
allrel=sorted(os.path.relpath(f,SRC) for f in files(SRC))
if args==['--all']: excluded=set()
else:
    excluded=set(pomlist)
    for a in args:
        a=a.rstrip('/')
        excluded={e for e in excluded if not (e==a or e.startswith(a+'/'))}
excluded&=set(allrel)
def rel(p):
    p=os.path.abspath(os.path.join(ROOT,p))
    return os.path.relpath(p,SRC) if p.startswith(SRC+'/') else None
it=0
while True:
    it+=1
    srcs=[SRC+'/'+f for f in allrel if f not in excluded]+files(STUBS)+files(R)
    if COMPONENT not in excluded: srcs+=files(DAGGER)
    javas=[f for f in srcs if f.endswith('.java')]
    shutil.rmtree(TMP+'/kout',ignore_errors=True)
    r=subprocess.run(cwd=ROOT,args=['java','-Xmx6g','-cp',KCP,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-no-stdlib','-module-name','fourpicsCore_release','-language-version','1.6','-api-version','1.6','-jvm-target','1.8','-nowarn','-Xnullability-annotations=@android.annotation:warn','-cp',CP,'-d',TMP+'/kout']+srcs,capture_output=True,text=True)
    out=r.stdout+r.stderr
    new={}
    for p,l,m in re.findall(r'^([^\s:]+\.(?:kt|java)):(\d+):\d+: error: (.*)$',out,re.M):
        q=rel(p)
        if q and q not in new: new[q]=f'{m} (line {l})'
    stage='kotlinc'
    if not new and r.returncode!=0: print(out[-3000:]); sys.exit(1)
    if not new:
        stage='javac'
        shutil.rmtree(TMP+'/jout',ignore_errors=True); os.makedirs(TMP+'/jout')
        open(TMP+'/jsrcs.txt','w').write('\n'.join(javas))
        r=subprocess.run(cwd=ROOT,args=['javac','-J-Xmx6g','-nowarn','-proc:none','-source','8','-target','8','-Xmaxerrs','100000','-encoding','UTF-8','-cp',TMP+'/kout:'+CP,'-d',TMP+'/jout','@'+TMP+'/jsrcs.txt'],capture_output=True,text=True)
        out=r.stdout+r.stderr
        for b in re.split(r'\n(?=\S+\.java:\d+: error:)',out):
            m=re.match(r'(\S+\.java):(\d+): error: (.*)',b)
            if not m: continue
            q=rel(m.group(1)); msg=m.group(3)
            s=re.search(r'symbol:\s+(.*)',b)
            if s and msg=='cannot find symbol': msg='cannot find symbol: '+s.group(1).strip()
            if q and q not in new: new[q]=f'{msg} (line {m.group(2)})'
        if not new and r.returncode!=0: print(out[-3000:]); sys.exit(1)
    print(f'iter {it} {stage}: {len(srcs)} sources, {len(new)} files with errors',flush=True)
    for q,m in sorted(new.items()): print('   out:',q,'--',m[:160])
    if not new: break
    for q,m in new.items():
        excluded.add(q)
        if not reasons.get(q) or re.search(r'\(line \d+\)$',reasons[q]):  # a reason written by hand outlives the errors
            reasons[q]=m.replace('|','\\|')
back=sorted(set(pomlist)-excluded); gone=sorted(excluded-set(pomlist))
print('brought in:',len(back)); [print('  +',b) for b in back]
print('newly left out:',len(gone)); [print('  -',g) for g in gone]
excl=sorted(excluded)
lines='\n'.join(f'                      <exclude name="{e.replace("$$","$$$$")}"/>' for e in excl)
pom=re.sub(r'(<patternset id="left-out">\n)(.*?)(\n *</patternset>)',lambda m:m.group(1)+lines+m.group(3),pom,flags=re.S)
open(ROOT+'/pom.xml','w').write(pom)
groups={}  # the files of one folder with the same reason share a row
for e in excl:
    r=reasons.get(e,'see the build output'); groups.setdefault((os.path.dirname(e)+'/',r),[]).append(e)
groups=[(d,r,fs) for (d,r),fs in groups.items()]
rows='\n'.join(f'| `{g[2][0]}` | {g[1]} |' if len(g[2])==1 else
    f'| `{g[0]}`: '+', '.join(f'`{os.path.basename(e)}`' for e in g[2])+f' | {g[1]} |' for g in groups)
readme=re.sub(r'holds each of these \d+ files','holds each of these %d files'%len(excl),readme)
readme=re.sub(r'(\| file \(under src/main/java\) \| reason \|\n\|---\|---\|\n)(.*?)(\n\n|\n?$)',lambda m:m.group(1)+rows+'\n',readme,flags=re.S)
open(ROOT+'/README.md','w').write(readme)
