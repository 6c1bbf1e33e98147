/*
 * Builds FreeMarker configurations through SwFreeMarkerConfigurer with a temporary template
 * folder. It renders templates against a model holding a Guard. The tests check the lookup order
 * between classpath and folder, and how template errors are handled with the default handler and
 * with a custom exception handler.
 */
package com.norrotec.cfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norrotec.exceptions.FreemarkerTemplateExceptionHandler;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.shiro.authz.AuthorizationException;
import org.junit.Test;

public class SwFreeMarkerConfigurerTest {

	/**
	 * A model object whose only method always throws an authorization failure, used for the
	 * rethrow check.
	 */
	public static class Guard {
		public String check() {
			throw new AuthorizationException("not allowed");
		}
	}

	private static Configuration configure(SwFreeMarkerConfigurer configurer) throws Exception {
		File dir = Files.createTempDirectory("ftl").toFile();
		Files.write(new File(dir, "override.ftl").toPath(), "from the folder".getBytes());
		Files.write(new File(dir, "broken.ftl").toPath(), "a${missing}b".getBytes());
		Files.write(new File(dir, "guarded.ftl").toPath(), "${guard.check()}".getBytes());
		configurer.setTemplateLoaderPath("file:" + dir.getPath());
		// Called after the loader path and any custom handler are set, since this builds the
		// configuration from them.
		configurer.afterPropertiesSet();
		return configurer.getConfiguration();
	}

	private static String render(Configuration cfg, String name) throws Exception {
		StringWriter out = new StringWriter();
		cfg.getTemplate(name).process(Collections.singletonMap("guard", new Guard()), out);
		return out.toString();
	}

	@Test
	public void classpathComesFirstAndErrorsShowTheMessage() throws Exception {
		Configuration cfg = configure(new SwFreeMarkerConfigurer());
		// The folder's override.ftl says "from the folder", yet the classpath copy is rendered, so
		// the classpath is searched first.
		assertEquals("from the classpath\n", render(cfg, "override.ftl"));
		// The default handling writes a message into the output after the "a" already rendered.
		assertTrue(render(cfg, "broken.ftl").startsWith("aMVC 配置失败"));
	}

	@Test
	public void customHandlerRethrowsAuthorization() throws Exception {
		SwFreeMarkerConfigurer configurer = new SwFreeMarkerConfigurer();
		configurer.setCustumImpl(new FreemarkerTemplateExceptionHandler());
		Configuration cfg = configure(configurer);
		// With the custom handler, the missing variable renders as nothing, giving "ab".
		assertEquals("ab", render(cfg, "broken.ftl"));
		try {
			render(cfg, "guarded.ftl");
			fail();
		} catch (TemplateException e) {
			// Authorization failures are not swallowed: they surface as the cause of the
			// TemplateException.
			assertTrue(e.getCause() instanceof AuthorizationException);
			assertEquals("not allowed", e.getCause().getMessage());
		}
	}
}
