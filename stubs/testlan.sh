#!/bin/bash
# Stand-in for the phone's Wi-Fi LAN (test LAN). Run as root: `stubs/testlan.sh up` / `down`.
# A Linux bridge owns the whole 10.201.0.0/24: the phone (the JVM that runs Robolectric) is
# 10.201.0.1 on the bridge; three test hosts .2, .3, .4 live in network namespaces joined by veth
# pairs, with MAC addresses from vendor prefixes that res/raw/ouisrc lists. Every probe of a scan
# stays on this bridge. Host .2 runs Samba (smbd/nmbd) and snmpd; host .4 runs the WHOIS, external-IP
# HTTP and Wake-on-LAN stand-ins of this folder. Idempotent: `up` twice leaves one LAN.
set -u
HERE="$(cd "$(dirname "$0")" && pwd)"
BR=eznsbr0
NET=10.201.0
RUN=/tmp/eznetscan-testlan
HOSTS="2:00:1a:11:20:00:02 3:00:0c:29:30:00:03 4:52:54:00:40:00:04"

down() {
    for pidfile in "$RUN"/*.pid "$RUN"/samba/*.pid; do
        [ -f "$pidfile" ] && kill "$(cat "$pidfile")" 2>/dev/null
    done
    for h in $HOSTS; do
        ip link del "veth${h%%:*}" 2>/dev/null
        ip netns del "ezns${h%%:*}" 2>/dev/null
    done
    ip link del "$BR" 2>/dev/null
    rm -rf "$RUN"
    return 0
}

in_ns() { local ns=$1; shift; ip netns exec "$ns" "$@"; }

up() {
    down
    mkdir -p "$RUN"
    ip link add "$BR" type bridge
    ip link set "$BR" address 02:00:0a:c9:00:01
    ip addr add "$NET.1/24" dev "$BR"
    ip link set "$BR" up
    for h in $HOSTS; do
        local n=${h%%:*} mac=${h#*:} ns="ezns${h%%:*}"
        ip netns add "$ns"
        ip link add "veth$n" type veth peer name eth0 netns "$ns"
        ip link set "veth$n" master "$BR" up
        in_ns "$ns" ip link set lo up
        in_ns "$ns" ip link set eth0 address "$mac"
        in_ns "$ns" ip addr add "$NET.$n/24" dev eth0
        in_ns "$ns" ip link set eth0 up
        in_ns "$ns" ip route add default via "$NET.1"
    done
    # Android's ping is the same program as iputils' ping: the app runs /system/bin/ping.
    mkdir -p /system/bin
    [ -e /system/bin/ping ] || ln -s "$(command -v ping)" /system/bin/ping

    # Samba in host .2: a guest share and a user share, each with a folder and files.
    mkdir -p "$RUN/samba/private" "$RUN/samba/lock" "$RUN/samba/state" "$RUN/samba/cache" \
        "$RUN/share/public/docs" "$RUN/share/users/docs"
    echo "Hello from the test LAN" > "$RUN/share/public/readme.txt"
    echo "Public notes" > "$RUN/share/public/docs/notes.txt"
    echo "Secret plans" > "$RUN/share/users/plans.txt"
    echo "User notes" > "$RUN/share/users/docs/notes.txt"
    chmod -R 0777 "$RUN/share"
    id ezuser >/dev/null 2>&1 || useradd -M -s /usr/sbin/nologin ezuser
    sed "s|@RUN@|$RUN|g" "$HERE/smb.conf" > "$RUN/samba/smb.conf"
    printf 'ezpass\nezpass\n' | smbpasswd -c "$RUN/samba/smb.conf" -s -a ezuser >/dev/null
    in_ns ezns2 smbd -D -s "$RUN/samba/smb.conf"
    in_ns ezns2 nmbd -D -s "$RUN/samba/smb.conf"

    # snmpd in host .2, with the LAN Manager services table through its pass directive.
    sed -e "s|@HERE@|$HERE|g" -e "s|@NET@|$NET|g" "$HERE/snmpd.conf" > "$RUN/snmpd.conf"
    in_ns ezns2 snmpd -C -c "$RUN/snmpd.conf" -p "$RUN/snmpd.pid" -Lf "$RUN/snmpd.log" "udp:$NET.2:161"

    # WHOIS, external-IP and Wake-on-LAN stand-ins in host .4.
    in_ns ezns4 python3 "$HERE/whois_server.py" "$HERE/whois_records.txt" >"$RUN/whois.log" 2>&1 &
    echo $! > "$RUN/whois.pid"
    in_ns ezns4 python3 "$HERE/external_ip_server.py" >"$RUN/http.log" 2>&1 &
    echo $! > "$RUN/http.pid"
    in_ns ezns4 python3 "$HERE/wol_listener.py" "$RUN/wol.log" >"$RUN/wol-listener.log" 2>&1 &
    echo $! > "$RUN/wol.pid"
    # Wait until the services answer.
    for _ in $(seq 50); do
        if in_ns ezns2 ss -ltn | grep -q ':445 ' && in_ns ezns4 ss -ltn | grep -q ':43 ' \
            && in_ns ezns4 ss -ltn | grep -q ':80 ' && in_ns ezns2 ss -lun | grep -q ':161 ' \
            && in_ns ezns2 ss -lun | grep -q ':137 '; then
            return 0
        fi
        sleep 0.2
    done
    echo "test LAN: a service did not start" >&2
    return 1
}

case "${1:-up}" in
    up) up ;;
    down) down ;;
    *) echo "usage: $0 up|down" >&2; exit 2 ;;
esac
