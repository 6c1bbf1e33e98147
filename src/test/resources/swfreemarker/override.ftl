from the classpath
