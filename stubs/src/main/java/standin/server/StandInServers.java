// Stand-in for the outside services the mod talks to, started together; not the real services.
package standin.server;

import java.nio.file.Path;

/**
 * Starts the server-list ping stand-in (127.0.0.1:25565), the HTTPS stand-in (127.0.0.1:443)
 * and the Discord IPC stand-in, then blocks. Run from the project folder.
 * Player counts: args [online] [max], else -Dstandin.online / -Dstandin.max (42 / 500).
 * Modrinth versions, newest first: -Dstandin.modrinthVersions=1.1.0,1.0.0 (default 1.0.0).
 */
public final class StandInServers {
    private StandInServers() {}

    public static void main(String[] args) throws Exception {
        int online = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.online", "42"));
        int max = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("standin.max", "500"));
        String[] versions = System.getProperty("standin.modrinthVersions", "1.0.0").split(",");

        ServerListPingStandIn.start(25565, online, max);
        System.out.println("Server-list ping stand-in on 127.0.0.1:25565 (" + online + " online / " + max + " max)");

        WebStandIn web = WebStandIn.start(443, Path.of("stubs", "skins"));
        web.setModrinthVersions(versions);
        System.out.println("HTTPS stand-in on 127.0.0.1:443 (skins from stubs/skins, Modrinth versions "
            + String.join(", ", versions) + ")");

        Path socket = DiscordIpcStandIn.defaultSocketPath();
        DiscordIpcStandIn.start(socket);
        System.out.println("Discord IPC stand-in on " + socket);

        Thread.currentThread().join();
    }
}
