package torralia.finance.FSTP.lib.fsa.calculator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;
import torralia.finance.FSTP.iLib.fsa.calculator.ICalculatorAccounts;
import torralia.finance.FSTP.lib.fsa.account.Account;

/**
 * Combines statements in place: the first argument is changed and the second keeps its own tree.
 */
public class CalculatorAccounts implements ICalculatorAccounts {

    @Override
    public void append(IFinancialStatement fs, IFinancialStatement _fs){

        // if periods fs intersect periods _fs return
        if(fs.getDates().contains(_fs.getDates().get(0))) return;

        IAccount root = fs.getRoot();
        IAccount _root = _fs.getRoot();

        // number of periods for fs and _fs
        int n = fs.getDates().size();
        // Both sizes are read before addDate changes fs's dates.
        int _n = _fs.getDates().size();

        // add dates to fs
        for(Date date: _fs.getDates()){
            fs.addDate(date);
        }

        // append zeros to the end of account:root and to the front of account:_root
        appendZeros(root, zeros(_n), true);
        // Padding aligns the two trees to n + _n periods. For example, n = 3 and _n = 2 turn root
        // into [a,b,c,0,0] and _root into [0,0,0,d,e] before they are summed.
        appendZeros(_root, zeros(n), false);

        // add fs = fs + 1 * _fs
        add(1d,root, 1d, _root);

    }

    @Override
    public void add(Double c, IFinancialStatement fs, Double _c, IFinancialStatement _fs) {

        IAccount root = fs.getRoot();
        IAccount _root = _fs.getRoot();

        // root = c*root + _c*_root
        add(c, root, _c, _root);

        // set agent name
        String name = fs.getAgent().getName();
        String _name = _fs.getAgent().getName();

        // Equal agent names are kept as one, so adding a statement to itself does not produce a
        // name like "X+X".
        if(!name.equals(_name)) {
            String __name = name + "+" + _name;
            fs.getAgent().setName(__name);
        }

        // add standard accounts (_fs) to fs
        Map<AccountName, IAccount> accountsStd = fs.getAccountsStandard();
        Map<AccountName, IAccount> _accountsStd = _fs.getAccountsStandard();

        // Existing standard accounts in fs win, and only missing names are taken from _fs.
        for(AccountName _nameStd: _accountsStd.keySet()){
            if(!accountsStd.containsKey(_nameStd)){
                accountsStd.put(_nameStd, _accountsStd.get(_nameStd));
            }
        }

    }

    @Override
    public void multiply(Double c, IFinancialStatement fs){

        IAccount root = fs.getRoot();

        // multiply all accounts from accounts root by c
        multiply(root, c);

    }

    @Override
    public void expand(IFinancialStatement fs,  IFinancialStatement _fs){

    }


    /**
     * Children are matched by name, recursively. Unmatched children of _parent are attached as the
     * same objects, not copies.
     */
    private void add(Double c, IAccount parent, Double _c, IAccount _parent){

        // values of parent before they are combined
        List<Double> values = new ArrayList<>(parent.getValues());

        // parent.set(c*parent + _c*_parent)
        parent.multiplyValues(c);
        parent.addValues(_parent.getValues(), _c);

        // parent or _parent childList
        int n = parent.getChildList().size();
        int _n = _parent.getChildList().size();

        // if parent & _parent without child's -> return
        if((n == 0) && ( _n == 0)) return;
        // if parent without child's -> set single child with = parent
        if(n == 0){
            IAccount child = new Account(parent.getFinancialStatement(), parent.getLevel() + 1);
            child.setName(parent.getName());
            child.appendValues(values, true);
            // The new child copies the parent values from before they were combined, so it is
            // scaled and summed like any other child below.
            parent.addChild(child, 0, false);
        }
        // if _parent without child's -> set single child with = _parent
        else if(_n == 0){
            IAccount _child = new Account(_parent.getFinancialStatement(), _parent.getLevel() + 1);
            _child.setName(_parent.getName());
            _child.appendValues(_parent.getValues(), true);
            _parent.addChild(_child, 0, false);
        }

        // scale children of parent without a match in _parent
        for(IAccount child: parent.getChildList()){
            if(!_parent.hasChild(child.getName())) multiply(child, c);
        }

        // children
        List<IAccount> _childs = _parent.getChildList();

        for(IAccount _child: _childs){

            String _name = _child.getName();

            if(parent.hasChild(_name)){

                IAccount child = parent.getChild(_name);

                add(c, child, _c, _child);

            }else{

                multiply(_child, _c);
                parent.addChild(_child);

            }

        }

    }

    private void multiply(IAccount account, Double c){

        // account.set(c*account)
        account.multiplyValues(c);

        // multiply accounts recursively
        for(IAccount child: account.getChildList()){

            multiply(child, c);

        }

    }

    private void appendZeros(IAccount account, List<Double> zeros, boolean toEnd){

        // append ZERO values
        account.appendValues(zeros, toEnd);

        for(IAccount child: account.getChildList()){

            appendZeros(child, zeros, toEnd);

        }

    }

    private List<Double> zeros(int n){
        List<Double> values = new ArrayList<>();
        for(int i = 0; i < n; i++){
            values.add(0d);
        }
        return values;
    }

}
