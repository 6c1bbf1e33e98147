/*
 * Extends Spring's FreeMarker configurer so that, once properties are set, templates under the
 * classpath folder /swfreemarker are searched before the configured loader. Template errors go to
 * an inner handler that delegates to an optional custom handler or else writes fixed text into the
 * output. The handler is created lazily by either setCustumImpl or afterPropertiesSet, so the
 * custom handler can be injected before or after initialisation.
 */
package com.norrotec.cfg;

import freemarker.cache.ClassTemplateLoader;
import freemarker.cache.MultiTemplateLoader;
import freemarker.cache.TemplateLoader;
import freemarker.core.Environment;
import freemarker.template.Configuration;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.IOException;
import java.io.Writer;

import org.springframework.web.servlet.view.freemarker.FreeMarkerConfigurer;

public class SwFreeMarkerConfigurer extends FreeMarkerConfigurer{

	private FreemarkerTemplateExceptionHandler freemarkerTemplateExceptionHandler;
	
	@Override
	public void afterPropertiesSet() throws IOException, TemplateException{
		Configuration cfg = getConfiguration();
		if(cfg == null){
			System.err.println("new cfg in custum");
			setConfiguration(createConfiguration());
			cfg = getConfiguration();
		}
		
		if(freemarkerTemplateExceptionHandler == null){
			freemarkerTemplateExceptionHandler = new FreemarkerTemplateExceptionHandler();
		}
	
		// 将classpath内的模版加载器放在第一位，相同名称的模版以classpath内的为准。
		ClassTemplateLoader classTemplateLoader = new ClassTemplateLoader(getClass(), "/swfreemarker");
		TemplateLoader existingLoader = cfg.getTemplateLoader();
		TemplateLoader[] loaders = new TemplateLoader[] { classTemplateLoader, existingLoader };// 顺序是有讲究的，
		// The multi-loader asks each loader in array order and serves the first match.
		MultiTemplateLoader multiLoader = new MultiTemplateLoader(loaders);
		
		cfg.setTemplateLoader(multiLoader);
		
		//用于处理模版异常
		cfg.setTemplateExceptionHandler(freemarkerTemplateExceptionHandler);
	}
	
	/**
	 * This throws a NullPointerException if neither afterPropertiesSet nor setCustumImpl has
	 * created the handler yet.
	 */
	public TemplateExceptionHandler getCustumImpl() {
		return freemarkerTemplateExceptionHandler.getCustumImpl();
	}

	public void setCustumImpl(TemplateExceptionHandler custumImpl) {
		// Creating the handler here means a later afterPropertiesSet finds it non-null and keeps
		// this instance along with its custom handler.
		if(freemarkerTemplateExceptionHandler == null){
			freemarkerTemplateExceptionHandler = new FreemarkerTemplateExceptionHandler();
			System.err.println("new cfg");
		}
		freemarkerTemplateExceptionHandler.setCustumImpl(custumImpl);
	}

	public class FreemarkerTemplateExceptionHandler implements TemplateExceptionHandler {

		private TemplateExceptionHandler custumImpl;
		
		@Override
		public void handleTemplateException(TemplateException te, Environment env, Writer out) throws TemplateException {
			// The custom handler may rethrow to stop rendering. The fallback writes text at the
			// failure point and does not rethrow, so FreeMarker continues processing the rest of
			// the template.
			if(custumImpl != null){
				custumImpl.handleTemplateException(te, env, out);
			}else{//处理异常
				try {
					out.write("MVC 配置失败");
				} catch (IOException e) {
					// A failure to write the fallback text is only printed, and rendering still
					// continues.
					e.printStackTrace();
				}
			}
		}
		
		public TemplateExceptionHandler getCustumImpl() {
			return custumImpl;
		}

		public void setCustumImpl(TemplateExceptionHandler custumImpl) {
			this.custumImpl = custumImpl;
		}
	}
}
