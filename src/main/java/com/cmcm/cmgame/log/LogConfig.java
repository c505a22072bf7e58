package com.cmcm.cmgame.log;

import android.os.Environment;
import android.text.TextUtils;

import com.cmcm.cmgame.log.OpLog.LogFilter;
import com.cmcm.cmgame.log.OpLog.LogFilter.LogLevel;

import java.io.File;
import java.io.FileReader;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class LogConfig implements LogFilter {

    private Set<LogLevel> consoleLevels;
    private Set<LogLevel> fileLevels;
    private Set<String> consoleTags;
    private Set<String> fileTags;

    public class SettingsHandler extends DefaultHandler {

        /**
         * Tracks which block the parser is in. Level and tag elements outside both blocks are
         * ignored, and inside nested blocks console wins.
         */
        private boolean inConsoleBlock = false;
        private boolean inFileBlock = false;

        private SettingsHandler() {
        }

        private LogLevel parseLevel(String level) {
            LogLevel logLevel = null;
            if (!TextUtils.isEmpty(level)) {
                try {
                    // Matching ignores case, so "warn" gives WARN. An unknown name is printed and
                    // skipped.
                    logLevel = LogLevel.valueOf(level.toUpperCase(Locale.ROOT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return logLevel;
        }

        private void addLevel(Attributes atts) {
            if (atts == null) {
                return;
            }
            LogLevel logLevel = parseLevel(atts.getValue("name"));
            if (logLevel != null) {
                if (inConsoleBlock) {
                    consoleLevels.add(logLevel);
                } else if (inFileBlock) {
                    fileLevels.add(logLevel);
                }
            }
        }

        private void addTag(Attributes atts) {
            if (atts == null) {
                return;
            }
            String tag = atts.getValue("name");
            if (!TextUtils.isEmpty(tag)) {
                if (inConsoleBlock) {
                    consoleTags.add(tag);
                } else if (inFileBlock) {
                    fileTags.add(tag);
                }
            }
        }

        @Override
        public void startDocument() {
            // The sets are cleared first, so a reload replaces the old settings instead of merging
            // with them.
            consoleLevels.clear();
            consoleTags.clear();
            fileLevels.clear();
            fileTags.clear();
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            if ("console".equals(qName)) {
                inConsoleBlock = false;
            } else if ("file".equals(qName)) {
                inFileBlock = false;
            }
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            if ("console".equals(qName)) {
                inConsoleBlock = true;
            } else if ("file".equals(qName)) {
                inFileBlock = true;
            } else if ("level".equals(qName)) {
                addLevel(attributes);
            } else if ("tag".equals(qName)) {
                addTag(attributes);
            }
        }
    }

    public LogConfig() {
        consoleLevels = new TreeSet<LogLevel>();
        fileLevels = new TreeSet<LogLevel>();
        consoleTags = new TreeSet<String>();
        fileTags = new TreeSet<String>();
        loadConfig();
    }

    /**
     * Also sets OpLog.storageMounted, which gates every file write.
     */
    public void loadConfig() {
        File logConfigFile = null;
        try {
            // Any exception from the storage check counts as not mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                OpLog.storageMounted = true;
                logConfigFile = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/logsetting");
            } else {
                OpLog.storageMounted = false;
            }
        } catch (Exception e) {
            OpLog.storageMounted = false;
        }
        if (logConfigFile != null && logConfigFile.exists()) {
            FileReader fileReader = null;
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser parser = factory.newSAXParser();
                XMLReader reader = parser.getXMLReader();
                try {
                    // External entities are turned off before parsing. A parser that rejects these
                    // feature names parses with its defaults.
                    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception e) {
                    // parser keeps its defaults where these features are unsupported
                }
                reader.setContentHandler(new SettingsHandler());
                fileReader = new FileReader(logConfigFile);
                reader.parse(new InputSource(fileReader));
            } catch (Exception e) {
                OpLog.configAvailable = false;
                e.printStackTrace();
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            OpLog.configAvailable = false;
        }
    }

    @Override
    public boolean isFileLoggable(LogLevel level, String tag) {
        // CORE always reaches the file. Other levels need either a listed level or a listed tag.
        if (level == LogLevel.CORE) {
            return true;
        }
        if (fileLevels.contains(level)) {
            return true;
        }
        if (fileTags.contains(tag)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isConsoleLoggable(LogLevel level, String tag) {
        return true;
    }
}
