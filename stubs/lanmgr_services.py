#!/usr/bin/env python3
"""Stand-in for the LAN Manager MIB's services group (1.3.6.1.4.1.77.1.2), which snmpd lacks.
snmpd calls it through its `pass` directive: `-g OID` (get) or `-n OID` (get-next).
svSvcNumber (.2.0) is the number of services; svSvcName (.3.1.1.<index>) names each, indexed by the
name as an octet string (length, then the characters). The services are the programs that run in
this test host's own network namespace, read from /proc."""
import os
import sys

BASE = ".1.3.6.1.4.1.77.1.2"
NUMBER = BASE + ".2.0"
NAME = BASE + ".3.1.1"


def services():
    own = os.readlink("/proc/self/ns/net")
    names = set()
    for pid in os.listdir("/proc"):
        if not pid.isdigit() or int(pid) == os.getpid():
            continue
        try:
            if os.readlink("/proc/%s/ns/net" % pid) != own:
                continue
            with open("/proc/%s/comm" % pid) as f:
                names.add(f.read().strip())
        except OSError:
            continue
    return sorted(names)


def oid_key(oid):
    return [int(p) for p in oid.strip(".").split(".") if p]


def table():
    names = services()
    rows = [(NUMBER, "integer", str(len(names)))]
    for name in names:
        index = ".".join([str(len(name))] + [str(ord(c)) for c in name])
        rows.append((NAME + "." + index, "string", name))
    return sorted(rows, key=lambda r: oid_key(r[0]))


def main():
    if len(sys.argv) < 3:
        return
    mode, oid = sys.argv[1], sys.argv[2]
    rows = table()
    if mode == "-g":
        match = [r for r in rows if r[0] == oid]
    elif mode == "-n":
        match = [r for r in rows if oid_key(r[0]) > oid_key(oid)][:1]
    else:
        match = []
    if match:
        print("\n".join(match[0]))
    else:
        print("NONE")


if __name__ == "__main__":
    main()
