/*
 * Turns a spinner position into a Locale and hands it to LanguageUtils.applyLanguage unless that
 * language is already in force. onItemSelected first builds the locale, then compares it with
 * LanguageUtils.getAppliedLanguage. The comparison keeps the selection SettingsActivity restored
 * from applying the same language a second time. An empty selection changes nothing.
 */
package listener;

import android.view.View;
import android.widget.AdapterView;

import app.text.TextTable;

import com.blankj.utilcode.util.LanguageUtils;

import java.util.Locale;

/**
 * Applies the language picked in SettingsActivity's spinner. Positions are the ones SettingsActivity
 * maps the applied language to; the language already applied is skipped, since the spinner also
 * reports the selection SettingsActivity restored.
 */
public final class LanguageSelectListener implements AdapterView.OnItemSelectedListener {

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Locale locale = localeAt(position);
        Locale applied = LanguageUtils.getAppliedLanguage();
        // A null applied language means none was set, and only position 0 stands for that.
        // Otherwise the languages must match, and for Chinese the countries must match too: with
        // zh_CN applied, position 15 (zh_TW) shares the language but not the country, so it is
        // applied.
        if (applied == null ? position == 0 : applied.getLanguage().equals(locale.getLanguage())
                && (!locale.getLanguage().equals(Locale.CHINESE.getLanguage())
                || applied.getCountry().equals(locale.getCountry()))) {
            return;
        }
        LanguageUtils.applyLanguage(locale);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Positions must stay in step with SettingsActivity's spinner order. Anything outside 1..18,
     * including 0, falls to Locale.US, so picking position 0 while another language is applied
     * switches to US English.
     */
    private static Locale localeAt(int position) {
        switch (position) {
            case 1: return Locale.GERMAN;
            case 2: return new Locale(TextTable.resolve(-15609489819021L), TextTable.resolve(-15622374720909L));
            case 3: return new Locale(TextTable.resolve(-15661029426573L), TextTable.resolve(-15678209295757L));
            case 4: return Locale.FRANCE;
            case 5: return new Locale(TextTable.resolve(-15682504263053L), TextTable.resolve(-15695389164941L));
            case 6: return Locale.ITALY;
            case 7: return new Locale(TextTable.resolve(-15785583478157L), TextTable.resolve(-15798468380045L));
            case 8: return new Locale(TextTable.resolve(-15699684132237L), TextTable.resolve(-15712569034125L));
            case 9: return new Locale(TextTable.resolve(-15643849557389L), TextTable.resolve(-15656734459277L));
            case 10: return new Locale(TextTable.resolve(-15716864001421L), TextTable.resolve(-15729748903309L));
            case 11: return new Locale(TextTable.resolve(-15734043870605L), TextTable.resolve(-15746928772493L));
            case 12: return Locale.JAPAN;
            case 13: return Locale.KOREA;
            case 14: return Locale.SIMPLIFIED_CHINESE;
            case 15: return Locale.TRADITIONAL_CHINESE;
            case 16: return new Locale(TextTable.resolve(-15751223739789L), TextTable.resolve(-15764108641677L));
            case 17: return new Locale(TextTable.resolve(-15626669688205L), TextTable.resolve(-15639554590093L));
            case 18: return new Locale(TextTable.resolve(-15768403608973L), TextTable.resolve(-15781288510861L));
            default: return Locale.US;
        }
    }
}
