// Build step for an Android app built with plain Maven and tested with Robolectric (binary resources).
// Run by exec-maven-plugin in generate-sources as: java tools/AndroidBuild.java <key=value>...
//   basedir, target            the project directory and the build directory
//   debug                      true for a debug build: BuildConfig.DEBUG
//   aars, testAars             files written by maven-dependency-plugin:build-classpath (includeTypes=aar),
//                              in Maven's dependency order (compile scope, and test scope: Robolectric's androidx.test AARs)
// It unpacks every AAR to target/aars/NN-name/, extracts classes.jar (+ libs/*.jar) of compile AARs into
// target/classes and of test-only AARs into target/test-classes, runs aapt over the app's res and every compile
// AAR's res (app first = highest priority), with the app package from src/main/AndroidManifest.xml,
// generating R.java for the app package and every AAR package
// (--extra-packages) and the app's BuildConfig into target/generated-sources/aapt plus the resource APK target/resources.ap_,
// and writes com/android/tools/test_config.properties for Robolectric into target/generated-test-resources/aapt.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidBuild {
    public static void main(String[] args) throws Exception {
        Map<String, String> a = new HashMap<>();
        for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
        Path base = Paths.get(a.get("basedir")), target = Paths.get(a.get("target"));
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        String appPackage = packageOf(manifest);
        String aapt = "aapt";
        String frameworkRes = "/usr/share/android-framework-res/framework-res.apk";
        if (!Files.exists(Paths.get(frameworkRes)))
            fail(frameworkRes + " is missing: apt-get install -y aapt android-framework-res");

        Path aarsDir = target.resolve("aars"), gen = target.resolve("generated-sources/aapt"),
             testRes = target.resolve("generated-test-resources/aapt");
        for (Path p : List.of(aarsDir, gen, testRes)) deleteTree(p);
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));

        List<String> mainAars = readList(Paths.get(a.get("aars")));
        List<String> testAars = readList(Paths.get(a.get("testAars")));
        testAars.removeAll(mainAars);

        List<String> aaptCmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString()));
        if (Files.isDirectory(base.resolve("src/main/res"))) {  // the app's res first: it wins over the AARs'
            aaptCmd.add("-S"); aaptCmd.add(base.resolve("src/main/res").toString());
        }
        TreeSet<String> packages = new TreeSet<>();
        int n = 0;
        for (String aar : concat(mainAars, testAars)) {
            boolean test = n >= mainAars.size();
            String name = Paths.get(aar).getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = aarsDir.resolve(String.format("%02d-%s", n++, name));
            unzip(Paths.get(aar), dir);
            for (Path jar : jarsOf(dir)) unzip(jar, test ? testClasses : classes);
            if (test) continue;
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && hasFiles(res)) { aaptCmd.add("-S"); aaptCmd.add(res.toString()); }
            String pkg = packageOf(dir.resolve("AndroidManifest.xml"));
            if (pkg != null && !pkg.equals(appPackage)) packages.add(pkg);
        }
        Files.deleteIfExists(classes.resolve("META-INF/MANIFEST.MF"));
        Files.deleteIfExists(testClasses.resolve("META-INF/MANIFEST.MF"));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            aaptCmd.add("-A"); aaptCmd.add(base.resolve("src/main/assets").toString());
        }
        Path apk = target.resolve("resources.ap_");
        aaptCmd.addAll(List.of("-I", frameworkRes, "-J", Files.createDirectories(gen).toString(), "-F", apk.toString()));
        if (!packages.isEmpty()) { aaptCmd.add("--extra-packages"); aaptCmd.add(String.join(":", packages)); }
        Process p;
        try {
            p = new ProcessBuilder(aaptCmd).inheritIO().start();
        } catch (IOException e) {
            fail("cannot run " + aapt + " (" + e.getMessage() + "): apt-get install -y aapt android-framework-res");
            return;
        }
        if (p.waitFor() != 0) fail("aapt failed: " + String.join(" ", aaptCmd));
        // aapt writes <package>.Manifest for a declared <permission>; the app keeps its own committed copy
        String manifestClass = appPackage.replace('.', '/') + "/Manifest.java";
        if (Files.exists(base.resolve("src/main/java").resolve(manifestClass))) Files.deleteIfExists(gen.resolve(manifestClass));

        // BuildConfig, as Android's build writes it: DEBUG for a debug build
        Path buildConfig = Files.createDirectories(gen.resolve(appPackage.replace('.', '/'))).resolve("BuildConfig.java");
        Files.writeString(buildConfig, "package " + appPackage + ";\n\npublic final class BuildConfig {\n"
                + "    public static final boolean DEBUG = " + Boolean.parseBoolean(a.get("debug")) + ";\n"
                + "    public static final String APPLICATION_ID = \"" + appPackage + "\";\n}\n");

        Path props = Files.createDirectories(testRes.resolve("com/android/tools")).resolve("test_config.properties");
        Properties pr = new Properties();
        pr.setProperty("android_merged_manifest", manifest.toString());
        pr.setProperty("android_resource_apk", apk.toString());
        pr.setProperty("android_custom_package", appPackage);
        try (Writer w = Files.newBufferedWriter(props)) { pr.store(w, "written by tools/AndroidBuild.java"); }
        System.out.println("AndroidBuild: " + mainAars.size() + " AARs (+" + testAars.size() + " test), R classes for "
                + appPackage + " and " + packages.size() + " library packages, resources in " + apk);
    }

    static String packageOf(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }
    static List<String> readList(Path f) throws IOException {
        List<String> out = new ArrayList<>();
        if (Files.exists(f))
            for (String s : Files.readString(f).trim().split(File.pathSeparator)) if (!s.isBlank()) out.add(s.trim());
        return out;
    }
    static <T> List<T> concat(List<T> x, List<T> y) { List<T> l = new ArrayList<>(x); l.addAll(y); return l; }
    static boolean hasFiles(Path d) throws IOException { try (var s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); } }
    static List<Path> jarsOf(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (var s = Files.list(dir.resolve("libs"))) { s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add); }
        return jars;
    }
    static void unzip(Path zip, Path dest) throws IOException {
        Path root = dest.toAbsolutePath().normalize();
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = root.resolve(e.getName()).normalize();
                if (!out.startsWith(root)) throw new IOException("bad entry " + e.getName() + " in " + zip);
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
    }
    static void fail(String msg) { System.err.println("AndroidBuild: " + msg); System.exit(1); }
}
