#!/usr/bin/env bash
# Starts the stand-in login service (TLS on localhost:443, plain HTTP on localhost:8080) for the
# accounts in $ACCOUNTS (EMAIL:PASSWORD:PLAYER, space-separated), then the stand-in client with the
# built mod through the stand-in loader. The arguments go to the client: --username NAME and
# --server 'Name|address|MOTD', repeated. Build first with mvn -B verify.
set -e
cd "$(dirname "$0")/.."
cp="stubs/target/stubs.jar:$(cat stubs/target/classpath.txt)"
store=stubs/target/login.p12
java -cp "$cp" loginservice.LoginService "$store" 8080 ${ACCOUNTS:-alice@example.com:secret:Alice} &
service=$!
trap 'kill $service' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/8080) 2>/dev/null; do kill -0 $service; sleep 0.2; done
java -Djavax.net.ssl.trustStore="$store" -Djavax.net.ssl.trustStorePassword=changeit \
    -cp "$cp" net.fabricmc.loader.launch.Launcher mod/target/custom_login.jar "$@"
