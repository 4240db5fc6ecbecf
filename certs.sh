#!/bin/bash
# Makes the stand-in servers' TLS key store and the tests' trust store (target/standin/), once:
# again only when this script is newer than the key store. Add a host name to HOSTS to cover it
# (a "*." entry covers one label only).
set -e
cd "$(dirname "$0")"
HOSTS="*.example *.qmst.example *.adsdk.example *.sdk-host.example *.sample-ads.example *.adserver.example
       *.tracker.example *.collector.example *.service.example"
DIR=target/standin
PASS=standin
KEYS=$DIR/keystore.p12
TRUST=$DIR/truststore.p12
if [ -f $KEYS ] && [ -f $TRUST ] && [ $KEYS -nt certs.sh ]; then
    exit 0
fi
mkdir -p $DIR
rm -f $KEYS $TRUST $DIR/standin.crt
san=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)
keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=stand-in servers" -ext "SAN=${san%,}" \
    -keystore $KEYS -storetype PKCS12 -storepass $PASS -keypass $PASS
keytool -exportcert -noprompt -alias standin -keystore $KEYS -storetype PKCS12 -storepass $PASS \
    -rfc -file $DIR/standin.crt
keytool -importcert -noprompt -alias standin -file $DIR/standin.crt \
    -keystore $TRUST -storetype PKCS12 -storepass $PASS
echo "stand-in key store and trust store made in $DIR"
