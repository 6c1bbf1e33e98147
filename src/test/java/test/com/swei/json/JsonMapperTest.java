/*
 * Builds a map holding a number, a string, a nested map and a list, then prints it as JSON to
 * standard output with Jackson. Nothing is asserted; the output is for reading.
 */
package test.com.swei.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JsonMapperTest {
	class A{
		private int a;

		public int getA() {
			return a;
		}

		public void setA(int a) {
			this.a = a;
		}
	}
	@Test
	public void test() throws JsonGenerationException, JsonMappingException, IOException {
		System.out.println("sdfsdf");
		ObjectMapper mapper=new ObjectMapper();
		// With AUTO_CLOSE_TARGET off, writeValue leaves System.out open, so later prints still
		// reach the console.
		mapper.configure(JsonGenerator.Feature.AUTO_CLOSE_TARGET, false);
		OutputStream op=System.out;
		A a1=(new A());
		a1.setA(23);
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("b", 3445);
		map.put("sdfsdf","234234");
		HashMap<String, Object> b=new HashMap<String, Object>();
		b.put("sdfsd","234234");
		map.put("obj",b);
		List<Map<String,Object>> lst=new ArrayList<Map<String,Object>>();
		lst.add(b);
		// The same map is added twice; Jackson writes it in full at each position, giving two
		// identical array objects.
		lst.add(b);
		map.put("list",lst);
		// HashMap keeps no key order, so the order of keys in the printed JSON may vary.
		mapper.writeValue(op,map);
	}

}
