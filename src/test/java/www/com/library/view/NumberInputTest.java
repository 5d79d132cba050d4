/*
 * Types keys one at a time into a NumberInput shaped by a "999.99" digits pattern, then steps the
 * value up and down against a maximum.
 */
package www.com.library.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NumberInputTest {

    private static void type(NumberInput in, String keys) {
        for (char c : keys.toCharArray()) in.append(String.valueOf(c));
    }

    @Test
    public void digitLimitsDropExtraInputAndStepsClampToMax() {
        NumberInput in = new NumberInput(RuntimeEnvironment.getApplication());
        in.setDigits("999.99");
        // The pattern allows three integer digits, so the fourth key is dropped: 1234 gives 123.
        type(in, "1234");
        assertEquals("123", in.getStrValue());
        // Only two decimals are allowed, so .456 keeps .45, giving 123.45.
        type(in, ".456");
        assertEquals("123.45", in.getStrValue());
        in.setMax(123.47);
        in.setMinSteps(0.01);
        // Three steps from 123.45 would reach 123.48, which is past 123.47, so the third step must
        // stop at the maximum.
        in.incMinSteps();
        in.incMinSteps();
        in.incMinSteps();
        assertEquals(123.47, in.getValue(), 1e-9);
        // decMultipleSteps is expected to take 0.08 off here, from 123.47 to 123.39.
        in.decMultipleSteps();
        assertEquals(123.39, in.getValue(), 1e-9);
    }
}
