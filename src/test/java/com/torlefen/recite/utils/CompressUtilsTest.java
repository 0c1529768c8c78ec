/*
 * Builds 7z archives with Apache Commons Compress and unpacks them through
 * CompressUtils.apacheUn7Z. Every callback is recorded into a list, so the order of events can be
 * checked as one string. A good archive must report start, the file count, one progress entry per
 * file in archive order and then success. A file that is not an archive must report start and
 * error and never success.
 */
package com.torlefen.recite.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hzy.lib7z.IExtractCallback;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A downloaded audio pack is unpacked into the word_en folder. */
public class CompressUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Turns each IExtractCallback call into a text entry; progress records only the entry name,
     * not its size, so the expected string stays independent of sizes.
     */
    private static class Recorder implements IExtractCallback {
        final List<String> events = new ArrayList<>();

        public void onStart() {
            events.add("start");
        }

        public void onGetFileNum(int fileNum) {
            events.add("num " + fileNum);
        }

        public void onProgress(String name, long size) {
            events.add(name);
        }

        public void onError(int errorCode, String message) {
            events.add("error");
        }

        public void onSucceed() {
            events.add("ok");
        }
    }

    /**
     * Writes one entry: the size is set before putArchiveEntry, and closeArchiveEntry must follow
     * the write before the next entry can start.
     */
    private static void add(SevenZOutputFile out, String name, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        SevenZArchiveEntry entry = new SevenZArchiveEntry();
        entry.setName(name);
        entry.setSize(bytes.length);
        out.putArchiveEntry(entry);
        out.write(bytes);
        out.closeArchiveEntry();
    }

    @Test
    public void unpacksEveryFileAndReportsInOrder() throws Exception {
        File pack = tmp.newFile("1_1_0_words.7z");
        try (SevenZOutputFile out = new SevenZOutputFile(pack)) {
            add(out, "12_word_US_W.mp3", "us");
            add(out, "12_word_UK_M.mp3", "uk");
        }
        // This folder does not exist yet, so the successful read below also relies on the unpack
        // creating it.
        String dir = tmp.getRoot() + "/audio/word_en";
        Recorder rec = new Recorder();
        new CompressUtils().apacheUn7Z(pack.getPath(), dir, true, rec);

        assertEquals("[start, num 2, 12_word_US_W.mp3, 12_word_UK_M.mp3, ok]", rec.events.toString());
        // Reading the second entry back checks that each file received its own content, not only
        // its name.
        assertEquals("uk", new String(Files.readAllBytes(new File(dir, "12_word_UK_M.mp3").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aBrokenPackReportsAnErrorOnly() throws Exception {
        File pack = tmp.newFile("broken.7z");
        Files.write(pack.toPath(), "not a 7z archive".getBytes(StandardCharsets.UTF_8));
        Recorder rec = new Recorder();
        new CompressUtils().apacheUn7Z(pack.getPath(), tmp.getRoot() + "/out", true, rec);

        assertEquals("[start, error]", rec.events.toString());
        assertTrue(rec.events.indexOf("ok") < 0);
    }
}
