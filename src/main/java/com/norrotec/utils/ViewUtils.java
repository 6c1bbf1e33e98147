/*
 * Builds Spring MVC ModelAndView objects: JSON and JSONP responses rendered by Jackson, and named
 * template views filled from a map. The JSONP helpers wrap a payload in JsonData and pass it to
 * createJsonp, which handles the callback; every JSON path ends in createJsonView, which sets up
 * the rendering.
 */
package com.norrotec.utils;

import com.fasterxml.jackson.databind.util.JSONPObject;
import com.norrotec.json.JsonData;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

public class ViewUtils {

	public static ModelAndView createJsonView(Object model) {
		MappingJackson2JsonView view = new MappingJackson2JsonView();
		// With single-key extraction on and the model key ROOT, Jackson writes the ROOT object
		// itself rather than a {"ROOT": ...} map. A null model leaves the model empty.
		view.setExtractValueFromSingleKeyModel(true);
		view.setModelKey("ROOT");

		ModelAndView mav = new ModelAndView(view);
		if (model != null) {
			mav.addObject("ROOT", model);
		}

		return mav;
	}

	public static ModelAndView createJsonp(String callback, Object model) {
		ModelAndView view;
		// A blank or null callback gives plain JSON. Otherwise JSONPObject makes Jackson emit
		// callback(json).
		if (StringUtils.isNotBlank(callback)) {
			view = createJsonView(new JSONPObject(callback, model));
		} else {
			view = createJsonView(model);
		}
		return view;
	}

	public static ModelAndView createSuccessJsonp(String callback, Object rs) {
		JsonData model = JsonData.createSuccessData(rs);
		return createJsonp(callback, model);
	}

	public static ModelAndView createResultJsonp(String callback, Object message) {
		ModelAndView view;
		// A String message goes through JsonData.createResult. Anything else, including null, is
		// wrapped as success data.
		if (message instanceof String) {
			JsonData model = JsonData.createResult((String) message);
			view = createJsonp(callback, model);
		} else {
			view = createJsonp(callback, JsonData.createSuccessData(message));
		}
		return view;
	}

	public static ModelAndView createView(String viewName, String key, Object value) {
		Map<String, Object> model = new HashMap<String, Object>();
		model.put(key, value);
		return createView(viewName, model);
	}

	/**
	 * A null model yields a view that carries only its name.
	 */
	public static ModelAndView createView(String viewName, Map model) {
		ModelAndView mav = new ModelAndView(viewName);
		if (model != null) {
			mav.addAllObjects(model);
		}
		return mav;
	}
}
