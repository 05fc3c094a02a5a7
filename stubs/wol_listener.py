#!/usr/bin/env python3
"""Stand-in for a sleeping machine's network card (UDP 9 of test host 10.201.0.4): records every
Wake-on-LAN magic packet it receives (6 x FF, then 16 x the target MAC) as one line with the MAC."""
import socket
import sys

sock = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
sock.setsockopt(socket.SOL_SOCKET, socket.SO_BROADCAST, 1)
sock.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
sock.bind(("0.0.0.0", 9))
while True:
    data, sender = sock.recvfrom(1024)
    mac = data[6:12]
    if len(data) >= 102 and data[:6] == b"\xff" * 6 and data[6:102] == mac * 16:
        with open(sys.argv[1], "a") as log:
            log.write(":".join("%02X" % b for b in mac) + "\n")
