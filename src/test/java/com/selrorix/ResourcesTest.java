package com.selrorix;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** Every resource the code names through com.selrorix.R is packaged under the number R gives it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class ResourcesTest {
    private static final Pattern NAMED = Pattern.compile("(?<![.\\w])R\\.(\\w+)\\.(\\w+)");

    @Test
    public void everyResourceTheCodeNamesIsPackaged() throws Exception {
        TreeSet<String> named = new TreeSet<String>();
        List<Path> sources = new ArrayList<Path>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            files.filter(path -> path.toString().endsWith(".java") && !path.endsWith("R.java")
                    && !path.toString().contains("number16")).forEach(sources::add);
        }
        for (Path source : sources) {
            Matcher matcher = NAMED.matcher(read(source));
            while (matcher.find()) {
                if (!matcher.group(1).equals("styleable")) {
                    named.add(matcher.group(1) + "/" + matcher.group(2));
                }
            }
        }
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        List<String> missing = new ArrayList<String>();
        for (String name : named) {
            String[] typeAndName = name.split("/");
            int number = Class.forName("com.selrorix.R$" + typeAndName[0]).getField(typeAndName[1]).getInt(null);
            try {
                resources.getResourceName(number);
            } catch (Resources.NotFoundException e) {
                missing.add(name);
            }
        }
        assertEquals(new ArrayList<String>(), missing);
    }

    private static String read(Path path) throws IOException {
        return new String(Files.readAllBytes(path), "UTF-8");
    }
}
