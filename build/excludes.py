#!/usr/bin/env python3
"""Recomputes the pom's exclude list: compiles, adds every source file that fails to the list,
and repeats until the build passes. With --reset it starts from an empty list (brings in every
file that compiles now); without it, it only grows the current list."""
import re, subprocess, sys
top = subprocess.run(["git", "rev-parse", "--show-toplevel"], capture_output=True, text=True).stdout.strip()
POM = top + "/pom.xml"
START = "<!-- ===== EXCLUDE LIST: files that do not compile yet (see README) ===== -->"
END = "<!-- ===== END OF EXCLUDE LIST ===== -->"

def current():
    p = open(POM).read()
    return set(re.findall(r'<exclude name="([^"]+)"/>', p[p.index(START):p.index(END)]))

def write(names):
    p = open(POM).read()
    a, b = p.index(START) + len(START), p.index(END)
    ind = " " * 20
    open(POM, "w").write(p[:a] + "\n" + "".join(f'{ind}<exclude name="{x}"/>\n' for x in sorted(names)) + ind + p[b:])

names = set() if "--reset" in sys.argv else current()
for round in range(40):
    write(names)
    out = subprocess.run("mvn -B -q clean compile 2>&1", shell=True, cwd=top, capture_output=True, text=True)
    open(top + "/excludes-last.log", "w").write(out.stdout)
    bad = set(re.findall(r'/target/src-in/(\S+?\.(?:kt|java))', out.stdout)) - names
    print("round", round, "exit", out.returncode, "newly failing", len(bad), "excluded", len(names | bad), flush=True)
    if out.returncode == 0:
        break
    if not bad:
        print(out.stdout[-4000:])
        sys.exit(1)
    names |= bad
