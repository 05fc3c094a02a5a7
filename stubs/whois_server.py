#!/usr/bin/env python3
"""Stand-in WHOIS server (TCP 43) of the test LAN: answers `domain <name>` queries from its own
records file (blocks separated by blank lines, the first line `Domain Name: <NAME>`), and
"No match for ..." for names it does not hold. The JVM maps whois.internic.net to this host."""
import socketserver
import sys


def load(path):
    records = {}
    with open(path) as f:
        for block in f.read().split("\n\n"):
            block = block.strip()
            if block:
                name = block.splitlines()[0].split(":", 1)[1].strip().upper()
                records[name] = block
    return records


RECORDS = load(sys.argv[1])


class Handler(socketserver.StreamRequestHandler):
    def handle(self):
        query = self.rfile.readline().decode("ascii", "replace").strip()
        name = query.split()[-1].upper() if query.split() else ""
        if name in RECORDS:
            answer = RECORDS[name] + "\r\n"
        else:
            answer = 'No match for "%s".\r\n' % name
        self.wfile.write(answer.replace("\n", "\r\n").replace("\r\r", "\r").encode("ascii"))


socketserver.ThreadingTCPServer.allow_reuse_address = True
socketserver.ThreadingTCPServer(("0.0.0.0", 43), Handler).serve_forever()
