import java.applet.AppletContext;
import java.applet.AppletStub;
import java.lang.reflect.Proxy;
import java.net.URL;

/**
 * Starts the game as an applet host does: sized, with lang 1 and a code base, then init().
 */
class TestApplet {
    static URL codeBase;

    static Game game() {
        Game g = new Game();
        Object host = Proxy.newProxyInstance(Game.class.getClassLoader(),
            new Class<?>[] { AppletStub.class, AppletContext.class },
            (proxy, m, args) -> {
                switch ( m.getName() ) {
                    case "getParameter" :     return "1";
                    case "getCodeBase" :      return codeBase;
                    case "getAppletContext" : return proxy;
                    case "isActive" :         return true;
                    default :                 return null;
                }
            });
        g.setStub((AppletStub) host);
        g.setSize(480, 360);
        g.init();
        g.mouseX = 240;
        g.mouseY = 180;
        return g;
    }

    // A click on the title starts the first stage.
    static Game play() {
        Game g = game();
        g.clicked = true;
        g.frame();
        return g;
    }

    static void frames(Game g, int n) {
        for ( int i = 0 ; i < n ; i++ ) {
            g.frame();
        }
    }
}
