package torralia.matching.lib.economics.jcalc.function.library;

import torralia.matching.lib.economics.jcalc.function.ntu.abmm.FunctionABMM_Model;

import jkr.parser.lib.jmc.formula.function.library.LibraryFunction;

/**
 * Класс, представляющий библиотеку функций для моделей сопоставления агентов (matching).
 *
 */
public class LibraryFunctionMatching extends LibraryFunction {

    public LibraryFunctionMatching() {
        registerFunctions();
    }

    // Регистрация библиотечных функций
    private void registerFunctions() {
        // Registers the matching model under the formula name "ABMM_MODEL"; the constructor calls
        // this so the function is available as soon as the library exists.
        functionLibrary.put("ABMM_MODEL", new FunctionABMM_Model());
    }

}
