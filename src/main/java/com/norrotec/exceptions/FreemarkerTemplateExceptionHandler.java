/*
 * Runs an optional delegate FreeMarker exception handler, then, if the template error was caused
 * by a Shiro AuthorizationException, throws a new TemplateException wrapping a fresh
 * AuthorizationException with the same message; otherwise it returns normally.
 */
package com.norrotec.exceptions;

import com.norrotec.Exceptions;

import freemarker.core.Environment;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.Writer;

import org.apache.shiro.authz.AuthorizationException;

/**
 * <p>将模板中由shiro授权异常引起的异常重新抛出</p>
 * 
 */
public class FreemarkerTemplateExceptionHandler implements TemplateExceptionHandler {

	TemplateExceptionHandler custumHandler;
	@Override
	public void handleTemplateException(TemplateException te, Environment env,
			Writer out) throws TemplateException {
		
		if(custumHandler!=null)
			custumHandler.handleTemplateException(te, env, out);
		
		if(Exceptions.isCausedBy(te, AuthorizationException.class))
		{
			// Starts at the direct cause and stops at the first AuthorizationException in the
			// chain; if the delegate threw, this walk never runs.
			Throwable tw = te.getCause();
			while(tw!=null)
			{
				if(AuthorizationException.class.isInstance(tw))
				{
					throw new TemplateException(new AuthorizationException(tw.getMessage()), env);
				}
				tw = tw.getCause();
			}
		}
	}
	
	public TemplateExceptionHandler getCustumHandler() {
		return custumHandler;
	}
	
	public void setCustumHandler(TemplateExceptionHandler custumHandler) {
		this.custumHandler = custumHandler;
	}

}
