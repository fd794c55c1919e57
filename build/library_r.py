#!/usr/bin/env python3
"""Writes an R class for each library package with the ids of the merged resource table (aapt's R.txt).

Usage: library_r.py MERGED_R_TXT OUT_DIR AAR_DIR...
"""
import os
import re
import sys


def read_symbols(path):
    table = {}
    with open(path) as f:
        for line in f:
            kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
            table[(rtype, name)] = (kind, value)
    return table


def main():
    merged = read_symbols(sys.argv[1])
    out = sys.argv[2]
    done = set()
    for aar in sys.argv[3:]:
        r_txt = os.path.join(aar, "R.txt")
        manifest = os.path.join(aar, "AndroidManifest.xml")
        if not os.path.isfile(r_txt) or not os.path.isfile(manifest):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        if package in done or package in ("com.gallevo.copilot", "com.gallevo.onboarding", "com.gallevo"):
            continue
        done.add(package)
        types = {}
        for (rtype, name) in read_symbols(r_txt):
            if (rtype, name) in merged:
                types.setdefault(rtype, []).append(name)
        if not types:
            continue
        lines = [f"package {package};", "", "public final class R {"]
        for rtype in sorted(types):
            lines.append(f"  public static final class {rtype} {{")
            for name in sorted(types[rtype]):
                kind, value = merged[(rtype, name)]
                if kind == "int[]":
                    lines.append(f"    public static final int[] {name} = {value};")
                else:
                    lines.append(f"    public static final int {name} = {value};")
            lines.append("  }")
        lines.append("}")
        folder = os.path.join(out, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, "R.java"), "w") as f:
            f.write("\n".join(lines) + "\n")


if __name__ == "__main__":
    main()
