/*
 * Produces and reads back deal data. genData shuffles every Poker value, cuts the deck into 20, 17
 * and the rest up to Poker.POKER_NUM, sorts each part with Poker.POKER_COMPARATOR and writes the
 * ordinals as one comma-separated line; getPokerLists turns such a line back into cards through
 * Poker.getPokerByIndex. genBatchData writes one line per deal to card.dat, and getBatchData reads
 * a file of such lines, one card list per line.
 */
package com.dravefen.pokergames.ddz.ai.ddzai.uitl;

import com.dravefen.pokergames.ddz.ai.ddzai.domain.Poker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 生成扑克数据
 *
 */
public class PokerData {

    /**
     * 洗牌后分成20、17、17三份，生成一行数据
     */
    public static String genData() {
        List<Poker> pokers = new ArrayList<Poker>(Arrays.asList(Poker.values()));
        Collections.shuffle(pokers);

        // The parts are subList views of the shuffled list, so sorting them reorders that list in
        // place, and the 20-card part is written first.
        List<Poker> p1 = pokers.subList(0, 20);
        List<Poker> p2 = pokers.subList(20, 20 + 17);
        List<Poker> p3 = pokers.subList(20 + 17, Poker.POKER_NUM);

        Collections.sort(p1, Poker.POKER_COMPARATOR);
        Collections.sort(p2, Poker.POKER_COMPARATOR);
        Collections.sort(p3, Poker.POKER_COMPARATOR);

        StringBuilder sb = new StringBuilder();
        for (Poker poker : p1) {
            // Every ordinal, the last included, is followed by a comma; String.split drops the
            // trailing empty piece, so getPokerLists still reads the line back.
            sb.append(poker.ordinal()).append(",");
        }
        for (Poker poker : p2) {
            sb.append(poker.ordinal()).append(",");
        }
        for (Poker poker : p3) {
            sb.append(poker.ordinal()).append(",");
        }
        return sb.toString();
    }

    /**
     * 把数字转换为扑克对象
     * 
     */
    public static List<Poker> getPokerLists(String data) {
        List<Poker> pokers = new ArrayList<Poker>();
        Poker poker;
        for (String c : data.split(",")) {
            // A blank line splits into one empty string, and Integer.parseInt then throws
            // NumberFormatException.
            poker = Poker.getPokerByIndex(Integer.parseInt(c));
            pokers.add(poker);
        }
        return pokers;
    }

    /**
     * 产生批量扑克数据
     * 
     * @param num 数量
     */
    public static void genBatchData(int num) {
        String s;

        // Writes to card.dat in the working directory, replacing any existing file; the writer is
        // closed however the write ends, and a failed write reaches the caller.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter("card.dat"))) {
            for (int i = 0; i < num; i++) {
                s = genData();
                // Each generated line is also printed to standard output.
                System.out.println(s);
                writer.write(s);
                writer.newLine();
            }
            writer.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 读取文本规定文件，并且把转为扑克对象
     * 
     * @param filename 文件名称
     * @return 扑克对象
     */
    public static List<List<Poker>> getBatchData(String filename) {
        if (filename == null) {
            // A null name gives an empty immutable list without opening any file.
            return Collections.emptyList();
        }
        List<List<Poker>> lists = new ArrayList<List<Poker>>();
        String line = null;
        // A missing file gives an empty list, like a null name; a read error reaches the caller.
        try (BufferedReader reader = new BufferedReader(new FileReader(filename))) {
            line = reader.readLine();
            while (line != null) {
                lists.add(getPokerLists(line));
                line = reader.readLine();
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return lists;
    }

    /**
     * 读取card.dat中的数据
     * 
     */
    public static List<List<Poker>> getBatchData() {
        return getBatchData("card.dat");
    }

}
