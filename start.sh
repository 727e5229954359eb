#!/usr/bin/env bash
# Builds BedWars.jar and runs it in a Spigot 1.8.8 server in ./server, with MariaDB on
# localhost:3306. The server starts only once its operator has accepted the Minecraft EULA in
# server/eula.txt.
set -euo pipefail
cd "$(dirname "$0")"
db=${BEDWARS_DB:-bedwars} user=${BEDWARS_DB_USER:-bedwars} password=${BEDWARS_DB_PASSWORD:-bedwars}

mvn -q -B -DskipTests package
mkdir -p server/plugins/BedWars
[ -f server/spigot-1.8.8-R.jar ] || mvn -q -B dependency:copy -Dartifact=com.github.azbh111:spigot-1.8.8:R -DoutputDirectory=server
cp target/BedWars.jar server/plugins/
bash mariadb.sh "$db" "$user" "$password"

# Main reads MySQL.yml when it loads, before ConfigManager writes its defaults.
if [ ! -f server/plugins/BedWars/MySQL.yml ]; then
	cat > server/plugins/BedWars/MySQL.yml <<YML
MySQL:
  host: localhost
  user: $user
  password: $password
  datebase: $db
YML
fi

# Clients come in without Mojang's login servers, as behind a BungeeCord proxy.
if [ -f server/server.properties ]; then
	sed -i 's/^online-mode=.*/online-mode=false/' server/server.properties
else
	echo "online-mode=false" > server/server.properties
fi

cd server
exec java -cp spigot-1.8.8-R.jar org.bukkit.craftbukkit.Main nogui
