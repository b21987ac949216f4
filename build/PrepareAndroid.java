// Run by exec-maven-plugin as a JDK single-file program: `java build/PrepareAndroid.java key=value ...`.
// Does what the Android Gradle plugin would do for a Robolectric unit test, with Debian's aapt (v10):
//  1. unpack each AAR copied by maven-dependency-plugin; put classes.jar (+ libs/*.jar) content into
//     target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor),
//     with the old support library's class names pointed at AndroidX (Jetifier below)
//  2. copy each AAR's res/, rewriting what aapt v10 cannot read (see Sanitizer below)
//  3. build a tiny "android" stub package holding framework attrs newer than framework-res.apk (API 29)
//  4. aapt package: R.java for the app and every library package, and target/app.ap_ (binary resources)
//  5. write com/android/tools/test_config.properties, which Robolectric reads to find the .ap_ + manifest
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class PrepareAndroid {
  /**
   * Parsed key=value arguments, read by every stage. LinkedHashMap keeps them in the order given,
   * so args() and therefore the fingerprint are stable between identical runs; a repeated key
   * keeps its first position but takes the last value.
   */
  static final Map<String, String> A = new LinkedHashMap<>();

  /**
   * One unpacked AAR: name is its file name without .aar; pkg comes from its manifest; group,
   * artifact and deps come from the sibling .pom; res stays null when res/ is missing or empty,
   * and after sanitizing it points at the rewritten copy.
   */
  static class Lib {
    String name, group, artifact, pkg;
    Path dir, res;
    List<String> deps = new ArrayList<>();
    boolean hasSymbols;
  }

  public static void main(String[] args) throws Exception {
    long t0 = System.nanoTime();
    // Splits at the first '=', so a value may itself contain '=' (extraPackages=a:b gives key
    // extraPackages, value a:b); an argument without '=' makes indexOf return -1 and substring
    // throws.
    for (String s : args) { int i = s.indexOf('='); A.put(s.substring(0, i), s.substring(i + 1)); }
    Path target = Path.of(A.get("target"));
    Path aapt = Path.of(A.get("aapt")), framework = Path.of(A.get("framework"));
    // die ends the JVM with status 1, so no later step runs without both files.
    if (!Files.isExecutable(aapt) || !Files.isRegularFile(framework))
      die("need " + aapt + " and " + framework + ": apt-get install aapt android-framework-res");

    // ARouter's annotation processor, jetified too: javac runs this copy (pom: -processorpath), which routes
    // AndroidX fragments and does not fail on a missing support Fragment
    if (A.containsKey("arouterCompiler")) {
      Path jar = Path.of(A.get("arouterCompiler"));
      // Runs before the up-to-date check, so the jetified copy is rewritten on every run; it is
      // written next to the input jar.
      try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)));
           ZipOutputStream o = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(jar.resolveSibling("arouter-compiler-jetified.jar"))))) {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
          if (e.isDirectory()) continue;
          byte[] b = z.readAllBytes();
          // A fresh ZipEntry carries only the name, because Jetifier.rewrite can change a class
          // file's length; directory entries are not copied.
          o.putNextEntry(new ZipEntry(e.getName()));
          o.write(e.getName().endsWith(".class") ? Jetifier.rewrite(b) : b);
          o.closeEntry();
        }
      }
    }

    // 0. up to date? (inputs: AAR files, app manifest/res/assets, this program, its arguments)
    Path stamp = target.resolve("aar/prepare.stamp");
    // Computed before any output is touched; the stamp is written only after everything succeeds,
    // so an interrupted run leaves an old or missing stamp and the next run redoes the work.
    String fingerprint = fingerprint(target);
    // All six must exist for a skip; deleting any one of them forces a full rebuild.
    List<Path> outputs = List.of(stamp, target.resolve("app.ap_"), target.resolve("classes/.aar-classes"),
        target.resolve("test-classes/.aar-classes"), target.resolve("test-classes/com/android/tools/test_config.properties"),
        target.resolve("generated-sources/r/" + A.get("package").replace('.', '/') + "/R.java"));
    if (outputs.stream().allMatch(Files::exists) && Files.readString(stamp).equals(fingerprint)) {
      System.out.println("[PrepareAndroid] up to date");
      return;
    }

    // 1. unpack
    List<Lib> libs = unpack(target.resolve("aars/main"), target.resolve("aar/main"), target.resolve("classes"), null);
    // Test AARs only contribute classes: the returned list is dropped, so they take no part in
    // resources or R generation. An AAR whose file name also appears in aars/main is skipped.
    unpack(target.resolve("aars/test"), target.resolve("aar/test"), target.resolve("test-classes"), target.resolve("aars/main"));
    libs = dependentsFirst(libs);

    // 2. sanitize library resources
    int maxApi = Integer.parseInt(A.getOrDefault("maxApi", "29"));
    Path resOut = target.resolve("aar/res");
    deleteTree(resOut);
    List<Lib> withRes = libs.stream().filter(l -> l.res != null).collect(Collectors.toList());
    Sanitizer san = new Sanitizer(maxApi);
    // Macros from every library are gathered before any copy, so one library's XML can use a macro
    // defined in another; this reads the original res directories.
    for (Lib l : withRes) san.collectMacros(l.res);
    // Repointing l.res makes frameworkStub and the aapt -S arguments read the sanitized copy, not
    // the unpacked original.
    for (Lib l : withRes) { Path o = resOut.resolve(l.name); san.copy(l.res, o); l.res = o; }

    // 3. framework stub for attributes newer than framework-res.apk (API 29), e.g. android:lStar (API 31)
    List<String> includes = new ArrayList<>(List.of("-I", framework.toString()));
    Path stub = frameworkStub(target, aapt, framework, withRes);
    if (stub != null) includes.addAll(List.of("-I", stub.toString()));

    // 4. aapt
    Path gen = target.resolve("generated-sources/r");
    deleteTree(gen);
    Files.createDirectories(gen);
    Path apk = target.resolve("app.ap_");
    String appPkg = A.get("package");
    // -m writes R.java into package directories under -J; --auto-add-overlay lets a later -S
    // directory add resources that earlier ones lack instead of failing.
    List<String> cmd = new ArrayList<>(List.of(aapt.toString(), "package", "-f", "-m", "--auto-add-overlay",
        "-M", A.get("manifest"), "-J", gen.toString(), "-F", apk.toString()));
    cmd.addAll(includes);
    if (Files.isDirectory(Path.of(A.get("res")))) cmd.addAll(List.of("-S", A.get("res")));
    for (Lib l : withRes) cmd.addAll(List.of("-S", l.res.toString()));   // first -S wins: app, then dependents before dependencies
    if (Files.isDirectory(Path.of(A.get("assets")))) cmd.addAll(List.of("-A", A.get("assets")));
    // library packages, then the app's own module packages whose R the code imports (extraPackages=a:b)
    String extra = Stream.concat(libs.stream().filter(l -> l.hasSymbols && l.pkg != null && !l.pkg.equals(appPkg))
        .map(l -> l.pkg), Arrays.stream(A.getOrDefault("extraPackages", "").split(":")).filter(x -> !x.isEmpty()))
        .distinct().collect(Collectors.joining(":"));
    if (!extra.isEmpty()) cmd.addAll(List.of("--extra-packages", extra));
    run(cmd);

    // 5. Robolectric's build-system API (what AGP writes for unit tests)
    Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    // Absolute paths let Robolectric find the manifest and .ap_ whatever its working directory.
    Files.writeString(cfg, "android_merged_manifest=" + Path.of(A.get("manifest")).toAbsolutePath() + "\n"
        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
        + "android_custom_package=" + appPkg + "\n");
    Files.writeString(stamp, fingerprint);
    // The guard is needed because "".split(":") has length 1, which would count one package when
    // there are none.
    System.out.printf("[PrepareAndroid] %d AARs (%d with res), R for %s + %d library packages, %s (%d KB) in %d ms%n",
        libs.size(), withRes.size(), appPkg, extra.isEmpty() ? 0 : extra.split(":").length, apk.getFileName(),
        Files.size(apk) / 1024, (System.nanoTime() - t0) / 1_000_000);
  }

  // ---------------------------------------------------------------- AARs
  /** skipIfIn: copy-dependencies' excludeScope does not keep main AARs out of the test copy; skip those here. */
  static List<Lib> unpack(Path aarDir, Path outDir, Path classesOut, Path skipIfIn) throws IOException {
    List<Lib> libs = new ArrayList<>();
    // A missing AAR directory yields no libraries and writes no .aar-classes marker.
    if (!Files.isDirectory(aarDir)) return libs;
    deleteTree(outDir);
    Files.createDirectories(classesOut);
    List<Path> aars;
    try (Stream<Path> s = Files.list(aarDir)) {
      // Sorted so that, when two AARs hold the same entry, the later file name deterministically
      // overwrites the earlier one in classesOut.
      aars = s.filter(p -> p.toString().endsWith(".aar"))
          .filter(p -> skipIfIn == null || !Files.exists(skipIfIn.resolve(p.getFileName().toString())))
          .sorted().collect(Collectors.toList());
    }
    for (Path aar : aars) {
      Lib l = new Lib();
      // Only a trailing ".aar" is removed; the name also names the unpacked directory, the .pom
      // looked up beside it and the sanitized res copy.
      l.name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      l.dir = outDir.resolve(l.name);
      unzip(aar, l.dir);
      for (Path jar : jarsOf(l.dir)) extractClasses(jar, classesOut);
      Path mf = l.dir.resolve("AndroidManifest.xml");
      if (Files.exists(mf)) {
        // A plain regex over the manifest text: the first package="..." found wins; there is no
        // XML parsing.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(mf));
        if (m.find()) l.pkg = m.group(1);
      }
      // an AAR whose res/ folder is empty (imagezoom) has no resources
      if (Files.isDirectory(l.dir.resolve("res")) && !isEmptyDir(l.dir.resolve("res"))) l.res = l.dir.resolve("res");
      Path rtxt = l.dir.resolve("R.txt");
      // Only an AAR with a non-empty R.txt has its package added to --extra-packages.
      l.hasSymbols = Files.exists(rtxt) && Files.size(rtxt) > 0;
      Path pom = aarDir.resolve(l.name + ".pom");
      if (Files.exists(pom)) {
        // Comments, dependencyManagement and parent are stripped first so that the first
        // groupId/artifactId left are the project's own and the dependency regex does not pick up
        // managed or parent entries.
        String p = Files.readString(pom).replaceAll("(?s)<!--.*?-->", "")
            .replaceAll("(?s)<dependencyManagement>.*?</dependencyManagement>", "").replaceAll("(?s)<parent>.*?</parent>", "");
        Matcher g = Pattern.compile("<groupId>([^<]+)</groupId>").matcher(p);
        Matcher a = Pattern.compile("<artifactId>([^<]+)</artifactId>").matcher(p);
        if (g.find()) l.group = g.group(1).trim();
        if (a.find()) l.artifact = a.group(1).trim();
        // Lazy matching pairs each dependency's groupId with its artifactId; entries are stored as
        // "group:artifact", the same key form dependentsFirst uses.
        Matcher d = Pattern.compile("(?s)<dependency>.*?<groupId>([^<]+)</groupId>.*?<artifactId>([^<]+)</artifactId>.*?</dependency>").matcher(p);
        while (d.find()) l.deps.add(d.group(1).trim() + ":" + d.group(2).trim());
      }
      libs.add(l);
    }
    // Records the AAR list; the file mainly serves as an output whose presence the up-to-date
    // check requires.
    Files.writeString(classesOut.resolve(".aar-classes"), aars.toString());
    return libs;
  }

  static List<Path> jarsOf(Path dir) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
    if (Files.isDirectory(dir.resolve("libs")))
      try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
    return jars;
  }

  /** Orders libraries so that each comes before the libraries it depends on (resource precedence, like AGP). */
  static List<Lib> dependentsFirst(List<Lib> libs) {
    // Libraries without a groupId are left out of this map: they still get ordered as roots but
    // cannot be found as anyone's dependency; with duplicate keys the last library wins.
    Map<String, Lib> byGa = new HashMap<>();
    for (Lib l : libs) if (l.group != null) byGa.put(l.group + ":" + l.artifact, l);
    List<Lib> post = new ArrayList<>();
    Set<Lib> seen = new HashSet<>();
    // Post-order puts each dependency before its dependents, and reversing flips that: if a
    // depends on b, visiting a adds b then a, giving [b, a], reversed to [a, b]. Dependencies that
    // are not unpacked AARs are ignored.
    for (Lib l : libs) visit(l, byGa, seen, post);
    Collections.reverse(post);
    return post;
  }

  static void visit(Lib l, Map<String, Lib> byGa, Set<Lib> seen, List<Lib> post) {
    // Lib has identity equality, so each object is visited once; this also ends recursion on a
    // dependency cycle.
    if (!seen.add(l)) return;
    for (String d : l.deps) { Lib x = byGa.get(d); if (x != null) visit(x, byGa, seen, post); }
    post.add(l);
  }

  // ---------------------------------------------------------------- resources
  /** Rewrites AAR resources (written for aapt2) into what aapt v10 accepts. */
  static class Sanitizer {
    final int maxApi;
    /**
     * Macro name to trimmed body across all libraries; a later definition of the same name
     * replaces an earlier one.
     */
    final Map<String, String> macros = new HashMap<>();
    /**
     * The leading \s* means removing a macro also removes the whitespace before it.
     */
    static final Pattern MACRO = Pattern.compile("(?s)\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>");
    /**
     * Matches a trailing -vN qualifier, e.g. values-night-v31 gives 31.
     */
    static final Pattern API = Pattern.compile("-v(\\d+)$");

    Sanitizer(int maxApi) { this.maxApi = maxApi; }

    boolean keepDir(Path d) {   // drop res/values-v31 etc.: they reference framework resources aapt's framework-res lacks
      Matcher m = API.matcher(d.getFileName().toString());
      // With maxApi 29: values-v31 is dropped, drawable-v24 and values-land (no -vN) are kept.
      return !(m.find() && Integer.parseInt(m.group(1)) > maxApi);
    }

    void collectMacros(Path res) throws IOException {
      // xmlFiles walks recursively; only files whose parent directory name starts with "values"
      // can hold macros.
      for (Path f : xmlFiles(res)) if (f.getParent().getFileName().toString().startsWith("values")) {
        Matcher m = MACRO.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }

    /**
     * Only direct subdirectories of res are copied, one level deep; plain files at the res root
     * are skipped. Files.copy does not overwrite, which relies on aar/res having been deleted
     * first.
     */
    void copy(Path res, Path out) throws IOException {
      try (Stream<Path> dirs = Files.list(res)) {
        for (Path d : dirs.filter(Files::isDirectory).filter(this::keepDir).collect(Collectors.toList())) {
          Path od = out.resolve(d.getFileName().toString());
          Files.createDirectories(od);
          boolean values = d.getFileName().toString().startsWith("values");
          try (Stream<Path> fs = Files.list(d)) {
            for (Path f : fs.collect(Collectors.toList())) {
              Path of = od.resolve(f.getFileName().toString());
              if (!f.toString().endsWith(".xml")) { Files.copy(f, of); continue; }
              String s = Files.readString(f), o = s;
              // Only double-quoted references are rewritten; @id/x becomes @+id/x, declaring the
              // id where it is used.
              s = values ? values(s) : s.replace("\"@id/", "\"@+id/");   // aapt v10: no forward @id refs
              s = expandMacros(s);
              // Unchanged files are byte-copied rather than written back through a String.
              if (s.equals(o)) Files.copy(f, of); else Files.writeString(of, s);
            }
          }
        }
      }
    }

    String values(String s) {
      s = MACRO.matcher(s).replaceAll("");                                                     // <macro>: aapt2-only
      // Both <id name="x"/> and <id name="x"></id> become <item type="id" name="x"/>.
      s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>"); // <id>: aapt2-only
      // [^<]* already takes any plain-text body, so every childless <dimen> is rewritten, e.g.
      // <dimen name="w">30%</dimen> becomes <item name="w" type="dimen">30%</item>.
      s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%p?)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>"); // 30% dimen
      // Only self-closing android: attrs; every attribute but name is dropped, e.g. <attr
      // format="float" name="android:lStar"/> becomes <attr name="android:lStar"/>.
      s = s.replaceAll("<attr\\s[^>]*?name=\"(android:[^\"]+)\"[^>]*?/>", "<attr name=\"$1\"/>"); // format= on a framework attr
      // Each styleable is deduplicated on its own, so the same attr may still appear in different
      // styleables.
      Matcher m = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(s);   // duplicate attrs in one styleable
      StringBuilder sb = new StringBuilder();
      while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(dedupeAttrs(m.group())));
      m.appendTail(sb);
      return sb.toString();
    }

    static String dedupeAttrs(String styleable) {
      Set<String> seen = new HashSet<>();
      Matcher m = Pattern.compile("<attr\\s+name=\"([^\"]+)\"\\s*/>").matcher(styleable);
      StringBuilder sb = new StringBuilder();
      while (m.find()) m.appendReplacement(sb, seen.add(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
      m.appendTail(sb);
      return sb.toString();
    }

    String expandMacros(String s) {
      if (!s.contains("@macro/")) return s;
      Pattern ref = Pattern.compile("@macro/([\\w.]+)");
      // Up to ten passes, so a macro whose body names other macros is expanded in turn; references
      // left after ten passes stay as they are. A name with no definition throws and stops the
      // run.
      for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
        Matcher m = ref.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          String v = macros.get(m.group(1));
          if (v == null) throw new IllegalStateException("unknown macro " + m.group());
          m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        m.appendTail(sb);
        s = sb.toString();
      }
      return s;
    }
  }

  /** aapt v10 only knows the framework attributes of framework-res.apk (Android 10). Library resources that
   *  name newer ones (e.g. <attr name="android:lStar"/> in androidx.core's ColorStateListItem) are given a
   *  resource package named "android" (package id 0x01, built with aapt -x) that holds just those attrs,
   *  at the ids that android.R.attr of the android-all jar (the runtime framework) gives them. It is passed as a
   *  second -I, so R.styleable arrays get the real ids and Robolectric's SDK 35 framework resolves them. */
  static Path frameworkStub(Path target, Path aapt, Path framework, List<Lib> libs) throws Exception {
    Set<String> known = new HashSet<>();
    // Attr names aapt lists with an id beginning 0x0101 in framework-res.apk.
    Matcher k = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/(\\w+)").matcher(
        capture(List.of(aapt.toString(), "dump", "resources", framework.toString())));
    while (k.find()) known.add(k.group(1));
    Set<String> used = new TreeSet<>();
    List<Path> roots = new ArrayList<>();
    if (Files.isDirectory(Path.of(A.get("res")))) roots.add(Path.of(A.get("res")));
    for (Lib l : libs) roots.add(l.res);
    // In values files a framework attr appears as <attr|item name="android:x">; in other XML as an
    // attribute android:x=.
    Pattern inValues = Pattern.compile("<(?:attr|item)\\s+name=\"android:(\\w+)\""), inXml = Pattern.compile("\\sandroid:(\\w+)\\s*=");
    for (Path r : roots) for (Path f : xmlFiles(r)) {
      Matcher m = (f.getParent().getFileName().toString().startsWith("values") ? inValues : inXml).matcher(Files.readString(f));
      while (m.find()) used.add(m.group(1));
    }
    // What remains are only names used but absent from framework-res; none means no stub and no
    // second -I.
    used.removeAll(known);
    if (used.isEmpty()) return null;
    Map<String, Integer> ids = new TreeMap<>();
    // A null parent class loader means android.R$attr is looked up only in the android-all jar,
    // not on this program's class path; forName with false does not run its initializer.
    try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[] {Path.of(A.get("androidAll")).toUri().toURL()}, null)) {
      Class<?> attr = Class.forName("android.R$attr", false, cl);
      for (String n : used) {
        // getInt(null) reads the static field's id; names absent there are reported and left out
        // of the stub.
        try { ids.put(n, attr.getField(n).getInt(null)); }
        catch (NoSuchFieldException e) { System.out.println("[PrepareAndroid] android:" + n + " is not in android-all either"); }
      }
    }
    System.out.println("[PrepareAndroid] framework attrs missing from framework-res.apk, stubbed from android-all: " + ids.entrySet()
        .stream().map(e -> e.getKey() + "=0x" + Integer.toHexString(e.getValue())).collect(Collectors.joining(", ")));
    Path dir = target.resolve("android-stub");
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    StringBuilder x = new StringBuilder("<resources>\n");
    // Integer.toHexString drops the leading zero, so "0x0" restores eight digits: 0x0101abcd
    // prints as 101abcd and is written as 0x0101abcd. The broad format lets any value type be
    // used.
    ids.forEach((n, id) -> x.append("  <attr name=\"").append(n)
        .append("\" format=\"float|integer|dimension|fraction|color|boolean|reference|string\"/>\n")
        .append("  <public type=\"attr\" name=\"").append(n).append("\" id=\"0x0").append(Integer.toHexString(id)).append("\"/>\n"));
    Files.writeString(dir.resolve("res/values/attrs.xml"), x.append("</resources>\n"));
    Path apk = dir.resolve("android-stub.apk");
    // Built without -I framework, so the stub holds only these attrs.
    run(List.of(aapt.toString(), "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString()));
    return apk;
  }

  // ---------------------------------------------------------------- helpers
  static String fingerprint(Path target) throws IOException {
    // Starts with every argument, so changing any argument forces a rebuild; the script root adds
    // this program itself.
    StringBuilder sb = new StringBuilder(String.join("\n", args()));
    List<Path> roots = new ArrayList<>(List.of(target.resolve("aars"), Path.of(A.get("res")), Path.of(A.get("assets")),
        Path.of(A.get("manifest")), Path.of(A.get("script"))));
    for (Path r : roots) {
      if (!Files.exists(r)) continue;
      try (Stream<Path> s = Files.walk(r)) {
        // Sorted because Files.walk order is not guaranteed, and the stamp is compared as an exact
        // string.
        for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
          sb.append('\n').append(f).append(' ').append(Files.size(f));
          if (!f.startsWith(target)) sb.append(' ').append(Files.getLastModifiedTime(f).toMillis());  // AAR copies: name+size
        }
      }
    }
    return sb.toString();
  }

  static List<String> args() {
    return A.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.toList());
  }

  static boolean isEmptyDir(Path dir) throws IOException {
    try (Stream<Path> s = Files.list(dir)) { return s.findAny().isEmpty(); }
  }

  static List<Path> xmlFiles(Path res) throws IOException {
    // Recursive and by name only; it returns all .xml files, not just resources.
    try (Stream<Path> s = Files.walk(res)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
  }

  static void unzip(Path zip, Path out) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        // normalize plus startsWith rejects any entry such as "../x" that would resolve outside
        // out.
        Path p = out.resolve(e.getName()).normalize();
        if (!p.startsWith(out)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(p); continue; }
        Files.createDirectories(p.getParent());
        Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void extractClasses(Path jar, Path out) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        // Directories, module-info, the jar manifest and signature files are not merged into the
        // shared classes tree.
        if (e.isDirectory() || n.endsWith("module-info.class") || n.equals("META-INF/MANIFEST.MF")
            || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
        Path p = out.resolve(n).normalize();
        if (!p.startsWith(out)) throw new IOException("bad entry " + n);
        Files.createDirectories(p.getParent());
        // Files.write truncates, so like REPLACE_EXISTING a later jar's class replaces an earlier
        // one.
        if (n.endsWith(".class")) Files.write(p, Jetifier.rewrite(z.readAllBytes()));
        else Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** What the Android build's jetifier does for libraries still compiled against the old support library
   *  (ARouter): their references to support classes are pointed at the AndroidX classes that replace them. */
  static class Jetifier {
    /**
     * Slash forms match internal names and descriptors in class files; the dotted form matches a
     * string constant naming the class.
     */
    static final Map<String, String> MAP = Map.of(
        "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
        "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
        "android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat",
        "android/support/annotation/NonNull", "androidx/annotation/NonNull",
        "android/support/annotation/Nullable", "androidx/annotation/Nullable",
        "android/support/annotation/RequiresApi", "androidx/annotation/RequiresApi",
        "android.support.v4.app.Fragment", "androidx.fragment.app.Fragment");  // the annotation processor's name
    /**
     * Alternatives are tried longest first; the lookahead needs ';', '$', '<' or the end next, so
     * Fragment$SavedState is rewritten but a name like FragmentActivity is not.
     */
    static final Pattern REF = Pattern.compile(MAP.keySet().stream().map(Pattern::quote)
        .sorted(Comparator.comparing(String::length).reversed()).collect(Collectors.joining("|")) + "(?=[;$<]|$)");

    /** Rewrites the class file's UTF8 constants (class names and descriptors); other bytes are kept. */
    static byte[] rewrite(byte[] b) throws IOException {
      // ISO_8859_1 maps each byte to one char, so the text test sees raw bytes; a class without
      // either prefix comes back as the same array.
      String text = new String(b, StandardCharsets.ISO_8859_1);
      if (!text.contains("android/support/") && !text.contains("android.support.")) return b;
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
      ByteArrayOutputStream bytes = new ByteArrayOutputStream(b.length + 64);
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeInt(in.readInt());                  // magic
      out.writeInt(in.readInt());                  // minor, major
      // Entries are indexed 1 to count-1; the count itself never changes, so all later indexes
      // stay valid.
      int count = in.readUnsignedShort();
      out.writeShort(count);
      boolean changed = false;
      for (int i = 1; i < count; i++) {
        int tag = in.readUnsignedByte();
        out.writeByte(tag);
        switch (tag) {
          case 1: {
            // readUTF/writeUTF use the same length-prefixed modified UTF-8 as class files, so a
            // rewritten name may change the entry's length.
            String v = in.readUTF(), w = REF.matcher(v).replaceAll(m -> Matcher.quoteReplacement(MAP.get(m.group())));
            changed |= !v.equals(w);
            out.writeUTF(w);
            break;
          }
          // Integer, Float, field/method/interface-method refs, NameAndType, Dynamic and
          // InvokeDynamic: four bytes each.
          case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
          // Long and Double take two pool slots, so the index skips the unusable second one.
          case 5: case 6: out.writeLong(in.readLong()); i++; break;
          // Class, String, MethodType, Module and Package: one two-byte index.
          case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
          // MethodHandle: a reference-kind byte and an index.
          case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
          // An unknown tag has no known length, so the rest cannot be parsed.
          default: throw new IOException("unknown constant tag " + tag);
        }
      }
      // The quick byte test can match where no whole name does; then the original array is
      // returned.
      if (!changed) return b;
      // Everything after the pool (flags, fields, methods, attributes) is copied unchanged; it
      // refers to pool indexes, not offsets.
      in.transferTo(out);
      return bytes.toByteArray();
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse order puts each child before its directory, so every directory is empty when
    // deleted.
    try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }

  static void run(List<String> cmd) throws Exception {
    // libandroidfw warns on every lookup of a stubbed attr whose index is past framework-res's attr count: noise
    String out = capture(cmd).lines()
        .filter(l -> !l.isBlank() && !l.matches(".*ResourceType W .*(entry count inconsistent|is beyond type entryCount).*"))
        .collect(Collectors.joining("\n"));
    if (!out.isBlank()) System.out.println(out);
  }

  static String capture(List<String> cmd) throws Exception {
    // stderr is merged into stdout and read fully before waitFor, so the child cannot block on a
    // full pipe.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    // The whole output goes to stderr before die ends the program.
    if (rc != 0) { System.err.println(out); die("failed (" + rc + "): " + String.join(" ", cmd)); }
    return out;
  }

  /**
   * Exits with status 1, so it never returns to its caller.
   */
  static void die(String msg) { System.err.println("[PrepareAndroid] " + msg); System.exit(1); }
}
