/*
 * Starts the web application from src/main/webapp in an embedded Jetty server on a free local port
 * and drives it over HTTP. Before starting, it ensures a site_news table exists in a local MariaDB
 * database and writes a temporary template folder. It then sets the path and verMode system
 * properties to point at that folder. Tests fetch pages, read Spring beans from the servlet
 * context to render views directly, and watch Counter through a probe servlet. All state sits in
 * static fields shared across tests, and stop clears both properties.
 */
package com.norrotec.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norrotec.Counter;
import com.norrotec.Request;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Locale;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.FrameworkServlet;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.ViewResolver;

/** The site as src/main/webapp starts it in Jetty, over MariaDB and a folder of templates. */
public class SiteTest {
    /**
     * Shared by every test; base holds the scheme, host and port that request paths are appended
     * to.
     */
    private static Server server;
    private static WebAppContext webapp;
    private static String base;

    /** Opens a session the way the toolkit's pages do, or closes it with ?out. */
    public static class SessionProbe extends HttpServlet {
        @Override
        protected void doGet(HttpServletRequest req, HttpServletResponse res) {
            // The counter test relies on this invalidation to see the active session count drop.
            if (req.getParameter("out") != null) {
                req.getSession().invalidate();
            } else {
                new Request(req, res).setSession("visitor", "1");
            }
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/site", "site", "site")) {
            // The structure-page test expects exactly these column types, nullability and key.
            con.createStatement().execute("create table if not exists site_news (id int primary key, title varchar(50) not null)");
        }
        File templates = Files.createTempDirectory("templates").toFile();
        new File(templates, "news").mkdir();
        // Prints rs.title, then the title length of each row in the fourth entry of lst, then that
        // entry's paging HTML; the page test expects three rows of length 45.
        write(new File(templates, "news/list.html"),
                "<h1>${rs.title}</h1><#list lst.get(3).lst as r><i>${r.title?length}</i></#list>${lst.get(3).pghtml}");
        write(new File(templates, "news/index.html"), "news index");
        write(new File(templates, "main.css"), "body{color:red}");
        // ${nothing} is undefined, so this template triggers the template error handler.
        write(new File(templates, "broken.html"), "a${nothing}b");
        System.setProperty("path", templates.getPath());
        System.setProperty("verMode", "true");

        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        // No port is set, so the connector binds a free one, which is read back after start.
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        webapp = new WebAppContext("src/main/webapp", "/");
        // Parent-first loading makes the webapp use the test classpath's classes, so Ev and
        // Counter here are the same statics the site uses.
        webapp.setParentLoaderPriority(true);
        // Added to the webapp context, so the probe shares its sessions and session listeners.
        webapp.addServlet(new ServletHolder(new SessionProbe()), "/session-probe");
        server.setHandler(webapp);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
        System.clearProperty("path");
        System.clearProperty("verMode");
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Only opens the connection; the request is sent on the first read of status, headers or body.
     */
    private static HttpURLConnection get(String path, String cookie) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
        if (cookie != null) {
            con.setRequestProperty("Cookie", cookie);
        }
        return con;
    }

    /**
     * getInputStream throws for 4xx and 5xx statuses, so a test using this also fails on an error
     * status.
     */
    private static String body(HttpURLConnection con) throws IOException {
        try (InputStream in = con.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void templatePageRendersTheSampleDataAndPaging() throws Exception {
        String page = body(get("/news/list.html", null));
        // The page must start with the sample type's title and three length-45 titles, link to
        // list_2.html as the next page, and show page 1 of 81.
        assertTrue(page.startsWith("<h1>" + new swType().getTitle() + "</h1><i>45</i><i>45</i><i>45</i>"));
        assertTrue(page.contains("[<a href=\"list_2.html\">下一页</a>]"));
        assertTrue(page.contains("<font color=red>1</font>/<font color=red>81</font>"));
    }

    @Test
    public void foldersGiveTheirIndexMissingTemplatesLoadAndCssIsCss() throws Exception {
        // A missing template answers with the loading placeholder page rather than an error
        // status, since body would otherwise throw.
        assertTrue(body(get("/no/such/page.html", null)).contains("页面加载中..."));
        // A folder path serves that folder's index.html.
        assertEquals("news index", body(get("/news/", null)));
        HttpURLConnection css = get("/main.css", null);
        assertEquals("body{color:red}", body(css));
        // The content type follows the file extension.
        assertTrue(css.getContentType().startsWith("text/css"));
        assertTrue(get("/news/list.html", null).getContentType().startsWith("text/html"));
    }

    @Test
    public void structurePagesListTablesAndFields() throws Exception {
        String tables = body(get("/fm/rs", null));
        assertTrue(tables.contains("<title>数据库结构查询</title>"));
        assertTrue(tables.contains("<li><a href=\"?fd=site_news\">site_news</a></li>"));
        String fields = body(get("/fm/rs?fd=site_news", null));
        assertTrue(fields.contains("<tr><td>id</td><td>int(11)</td><td>NO</td><td>PRI</td></tr>"));
        assertTrue(fields.contains("<tr><td>title</td><td>varchar(50)</td><td>NO</td><td></td></tr>"));
        // verMode is static and shared with the running site, so turning it off hides the
        // structure page at once; finally restores it for the other tests.
        Ev.verMode = false;
        try {
            assertTrue(body(get("/fm/rs", null)).contains("页面加载中..."));
        } finally {
            Ev.verMode = true;
        }
    }

    @Test
    public void errorAndRewritePagesRenderTheirValues() throws Exception {
        // Spring publishes the context of the DispatcherServlet named site under this prefix plus
        // the servlet name.
        WebApplicationContext ctx = (WebApplicationContext) webapp.getServletContext()
                .getAttribute(FrameworkServlet.SERVLET_CONTEXT_PREFIX + "site");
        WebDesign web = ctx.getBean(WebDesign.class);
        ViewResolver views = ctx.getBean(ViewResolver.class);

        assertTrue(render(ctx, views, web.toErrorPage("出错了")).contains("<p class=\"error\">出错了</p>"));

        MockHttpServletRequest req = new MockHttpServletRequest("GET", "/user/login.html");
        ModelControl mc = web.newMc(req, new MockHttpServletResponse());
        // Title, message, target URL and a 3-second delay come out as a meta refresh plus heading
        // and paragraph.
        web.setReWrite("请登录", "尚未登录", "/login.html", 3, mc);
        String tip = render(ctx, views, mc.mv);
        assertTrue(tip.contains("<meta http-equiv=\"refresh\" content=\"3;url=/login.html\">"));
        assertTrue(tip.contains("<h1>请登录</h1><p>尚未登录</p>"));
    }

    /**
     * Resolves the view name with the site's own resolver and renders it into a mock response. The
     * request attribute lets the view find the application context.
     */
    private static String render(WebApplicationContext ctx, ViewResolver views, ModelAndView mv) throws Exception {
        MockHttpServletRequest req = new MockHttpServletRequest();
        req.setAttribute(DispatcherServlet.WEB_APPLICATION_CONTEXT_ATTRIBUTE, ctx);
        MockHttpServletResponse res = new MockHttpServletResponse();
        views.resolveViewName(mv.getViewName(), Locale.CHINA).render(mv.getModel(), req, res);
        return res.getContentAsString();
    }

    @Test
    public void counterFollowsTheSitesSessions() throws Exception {
        // Counter is static and shared with the site, so counts are compared against the value
        // read before this test.
        int before = Counter.get();
        HttpURLConnection first = get("/session-probe", null);
        assertEquals(200, first.getResponseCode());
        // Only the name=value part of the first session's cookie is kept, so it can be sent back
        // later.
        String cookie = first.getHeaderField("Set-Cookie").split(";")[0];
        // A second cookieless call opens another session, so two sessions were created in all.
        assertEquals(200, get("/session-probe", null).getResponseCode());
        assertEquals(before + 2, Counter.get());
        // Ending the first session is expected to leave the active count at the earlier total plus
        // one.
        assertEquals(200, get("/session-probe?out", cookie).getResponseCode());
        assertEquals(before + 1, Counter.getActiveSessions());
    }

    @Test
    public void templateErrorShowsTheConfigurersMessage() throws Exception {
        // The undefined ${nothing} is replaced by the configurer's message, and the text around it
        // is kept.
        String page = body(get("/broken.html", null));
        assertEquals("aMVC 配置失败b", page);
        assertFalse(page.contains("nothing"));
    }
}
